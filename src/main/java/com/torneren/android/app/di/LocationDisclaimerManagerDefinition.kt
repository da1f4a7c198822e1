/*
 * Binds ILocationDisclaimerManager to the LocationDisclaimerManager object, so every resolution
 * returns that one object.
 */
package com.torneren.android.app.di

import com.torneren.android.app.utils.location.ILocationDisclaimerManager
import com.torneren.android.app.utils.location.LocationDisclaimerManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LocationDisclaimerManagerDefinition : Function2<Scope, ParametersHolder, ILocationDisclaimerManager> {
    /**
     * Nothing is constructed here, and the scope and parameters go unused.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ILocationDisclaimerManager =
        LocationDisclaimerManager
}

/*
 * Koin factory that returns the Braze SDK instance for the Android context held by the scope,
 * ignoring any parameters passed.
 */
package com.torneren.android.app.di

import com.braze.Braze
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object BrazeDefinition : Function2<Scope, ParametersHolder, Braze> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Braze =
        Braze.getInstance(scope.androidContext())
}

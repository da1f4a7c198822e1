/*
 * Binds TwcAlertManager to the TwcUtils object, so every component that resolves the alert manager
 * shares one instance.
 */
package com.torneren.android.app.di

import com.torneren.android.app.utils.TwcAlertManager
import com.torneren.android.app.utils.TwcUtils
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TwcAlertManagerDefinition : Function2<Scope, ParametersHolder, TwcAlertManager> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): TwcAlertManager = TwcUtils
}

/*
 * Koin definition lambda that builds CheckAppVersionSupported around the AppConfigManager resolved
 * from the same Koin scope.
 */
package com.torneren.android.app.di

import com.torneren.android.app.application.CheckAppVersionSupported
import com.torneren.android.app.application.appconfig.AppConfigManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val CheckAppVersionSupportedFactory: (Scope, ParametersHolder) -> CheckAppVersionSupported = {
    scope, paramsHolder ->
    scope.run{
        // The explicit type on the val tells get() which binding to look up; AppConfigManager must
        // already be registered.
        val appConfigManager: AppConfigManager = get()
        CheckAppVersionSupported(appConfigManager)
    }
}

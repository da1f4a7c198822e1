/*
 * Creates GetSettingsScreenConfig from the Android context and the AppConfigManager in the Koin
 * scope. androidContext() throws if Koin was started without an Android context.
 */
package com.torneren.android.app.di

import com.torneren.android.app.application.appconfig.AppConfigManager
import com.torneren.android.app.feature_settings.domain.GetSettingsScreenConfig
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SettingsScreenConfigFactory : Function2<Scope, ParametersHolder, GetSettingsScreenConfig> {
    override fun invoke(scope: Scope, params: ParametersHolder): GetSettingsScreenConfig =
        GetSettingsScreenConfig(
            scope.androidContext(),
            scope.get<AppConfigManager>(),
        )
}

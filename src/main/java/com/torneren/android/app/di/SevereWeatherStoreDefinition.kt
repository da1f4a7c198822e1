/*
 * Binds SevereWeatherStore to the SharedPrefsUtils object, so every resolution returns that single
 * instance, the same one TwcServiceDefinition reads its subscriptions URL from.
 */
package com.torneren.android.app.di

import com.torneren.android.app.feature_severe_weather.SevereWeatherStore
import com.torneren.android.app.utils.SharedPrefsUtils
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SevereWeatherStoreDefinition : Function2<Scope, ParametersHolder, SevereWeatherStore> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): SevereWeatherStore = SharedPrefsUtils
}

/*
 * Koin definition lambda that supplies WeatherIconResourceStore as the SharedPrefsUtils value.
 */
package com.torneren.android.app.di

import com.torneren.android.app.utils.SharedPrefsUtils
import com.torneren.android.app.utils.WeatherIconResourceStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val WeatherIconResourceStoreProvider: (Scope, ParametersHolder) -> WeatherIconResourceStore = {
    scope, paramsHolder ->
    scope.run{
        // No object is built; SharedPrefsUtils must itself implement WeatherIconResourceStore.
        SharedPrefsUtils
    }
}

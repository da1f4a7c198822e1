/*
 * Koin definition lambda that supplies WeatherDrawableResolver by constructing a
 * WeatherDrawableResolverImpl.
 */
package com.torneren.android.app.di

import com.torneren.android.app.utils.WeatherDrawableResolver
import com.torneren.android.app.utils.WeatherDrawableResolverImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val WeatherDrawableResolverFactory: (Scope, ParametersHolder) -> WeatherDrawableResolver = {
    scope, paramsHolder ->
    scope.run{
        // It takes no constructor arguments, so the scope and the injection parameters are never
        // read.
        WeatherDrawableResolverImpl()
    }
}

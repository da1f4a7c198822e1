/*
 * Koin definition lambda that exposes the bound Application as the BrazeGeoHashSetter.
 */
package com.torneren.android.app.di

import com.torneren.android.app.application.Application
import com.torneren.android.app.application.BrazeGeoHashSetter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val BrazeGeoHashSetterProvider: (Scope, ParametersHolder) -> BrazeGeoHashSetter = {
    scope, paramsHolder ->
    scope.run{
        // This type-checks only because Application implements BrazeGeoHashSetter, so both share
        // one object.
        get<Application>()
    }
}

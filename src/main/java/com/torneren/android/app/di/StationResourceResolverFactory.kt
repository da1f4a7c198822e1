/*
 * Koin definition lambda that supplies StationResourceResolver by constructing a
 * StationResourceResolverImpl.
 */
package com.torneren.android.app.di

import com.torneren.android.app.utils.StationResourceResolver
import com.torneren.android.app.utils.StationResourceResolverImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val StationResourceResolverFactory: (Scope, ParametersHolder) -> StationResourceResolver = {
    scope, paramsHolder ->
    scope.run{
        // It takes no constructor arguments, so the scope and the injection parameters are never
        // read.
        StationResourceResolverImpl()
    }
}

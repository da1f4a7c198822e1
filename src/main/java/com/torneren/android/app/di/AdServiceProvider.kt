/*
 * Koin definition lambda that resolves IAdService by returning the AdService value directly.
 */
package com.torneren.android.app.di

import com.torneren.android.app.ads_analytics.AdService
import com.torneren.android.app.ads_analytics.IAdService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val AdServiceProvider: (Scope, ParametersHolder) -> IAdService = {
    scope, paramsHolder ->
    scope.run{
        // Nothing is built here, so each call hands back that same AdService and ignores the scope
        // and parameters.
        AdService
    }
}

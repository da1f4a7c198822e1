/*
 * Builds a GoogleAnalyticsService for Koin from the scope's dispatcher provider, station resource
 * resolver and Android context.
 */
package com.torneren.android.app.di

import com.torneren.android.app.ads_analytics.ga.GoogleAnalyticsService
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.app.utils.StationResourceResolver
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GoogleAnalyticsServiceProvider :
    (Scope, ParametersHolder) -> GoogleAnalyticsService {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GoogleAnalyticsService {
        // The arguments go in as dispatchers, resolver, context; androidContext() throws if Koin
        // was started without an Android context.
        return GoogleAnalyticsService(
            scope.get<CoroutineDispatcherProvider>(),
            scope.get<StationResourceResolver>(),
            scope.androidContext()
        )
    }
}

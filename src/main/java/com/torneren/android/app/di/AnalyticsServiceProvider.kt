/*
 * Builds an AnalyticsService for Koin from a coroutine dispatcher provider and the Google and
 * Firebase analytics back ends, all resolved from the calling scope.
 */
package com.torneren.android.app.di

import com.torneren.android.app.ads_analytics.AnalyticsService
import com.torneren.android.app.ads_analytics.IAnalyticsService
import com.torneren.android.app.ads_analytics.firebase.FirebaseAnalyticsManager
import com.torneren.android.app.ads_analytics.ga.GoogleAnalyticsService
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AnalyticsServiceProvider : (Scope, ParametersHolder) -> IAnalyticsService {
    override fun invoke(scope: Scope, parameters: ParametersHolder): IAnalyticsService {
        // A new AnalyticsService is made on each invoke; whether it is shared depends on how the
        // definition using this provider is declared.
        return AnalyticsService(
            scope.get<CoroutineDispatcherProvider>(),
            scope.get<GoogleAnalyticsService>(),
            scope.get<FirebaseAnalyticsManager>()
        )
    }
}

/*
 * Binds the BrazeAnalytics interface to the HTVEventTrackingUtils object, so every resolution
 * returns that same single instance rather than a new one.
 */
package com.torneren.android.app.di

import com.torneren.android.app.ads_analytics.BrazeAnalytics
import com.torneren.android.app.ads_analytics.HTVEventTrackingUtils
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BrazeAnalyticsDefinition : Function2<Scope, ParametersHolder, BrazeAnalytics> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): BrazeAnalytics =
        HTVEventTrackingUtils
}

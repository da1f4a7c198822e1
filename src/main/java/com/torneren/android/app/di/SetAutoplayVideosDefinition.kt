/*
 * Builds SetAutoplayVideos from the article detail settings and the BrazeAnalytics binding, which
 * BrazeAnalyticsDefinition resolves to the shared HTVEventTrackingUtils object. A new use case is
 * created on each invocation.
 */
package com.torneren.android.app.di

import com.torneren.android.app.ads_analytics.BrazeAnalytics
import com.torneren.android.feature_article_details.domain.ArticleDetailSettings
import com.torneren.android.feature_article_details.domain.SetAutoplayVideos
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SetAutoplayVideosDefinition : Function2<Scope, ParametersHolder, SetAutoplayVideos> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder) =
        SetAutoplayVideos(scope.get<ArticleDetailSettings>(), scope.get<BrazeAnalytics>())
}

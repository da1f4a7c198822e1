package com.torneren.android.feature_article_details.domain

import com.torneren.android.app.ads_analytics.BrazeAnalytics

/**
 * Stores the autoplay choice, marks the question as answered and reports the choice to Braze.
 */
class SetAutoplayVideos(
    private val settings: ArticleDetailSettings,
    private val brazeAnalytics: BrazeAnalytics
) {
    fun execute(enabled: Boolean) {
        settings.isAutoplayVideosEnabled = enabled
        settings.shouldRequestAutoplayVideos = false
        brazeAnalytics.autoplayVideosOn = enabled
    }
}

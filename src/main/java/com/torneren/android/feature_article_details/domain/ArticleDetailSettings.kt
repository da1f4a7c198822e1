package com.torneren.android.feature_article_details.domain

/**
 * The user's video autoplay choice for article headers.
 */
interface ArticleDetailSettings {
    var isAutoplayVideosEnabled: Boolean

    /** True until the user has answered the autoplay question once. */
    var shouldRequestAutoplayVideos: Boolean
}

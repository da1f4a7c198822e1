package com.torneren.android.feature_article_details.domain

/**
 * One view of an article, in epoch milliseconds; endTime is -1 while the view is still open.
 */
data class ArticleViewedInfo(
    val coid: Int,
    val startTime: Long,
    val endTime: Long
) {
    val viewDuration: Long
        get() = endTime - startTime

    fun isValid(): Boolean = endTime != -1L && viewDuration >= 0
}

package com.torneren.android.feature_article_details.data.history

/** A row of the article history table; id grows with each insert, so it orders rows by age. */
data class ArticleHistoryEntity(
    val id: Long = 0,
    val coid: Int,
    val startTime: Long,
    val endTime: Long
)

package com.torneren.android.feature_article_details.domain.model

/** One story: its header and the body items that follow it. */
data class ContentDetails(
    val detailContent: ArticleHeader,
    val contentList: List<ArticleContent>
)

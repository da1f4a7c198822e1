package com.torneren.android.feature_article_details.domain.model

/** An embed (social post, puzzle, ...) shown in a web view. */
data class ArticleWebContent(val html: String, val isListicle: Boolean) : ArticleContent

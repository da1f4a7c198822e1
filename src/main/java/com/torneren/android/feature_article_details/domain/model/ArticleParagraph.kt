package com.torneren.android.feature_article_details.domain.model

/** HTML text of the body; with a url, the paragraph is a link to it. */
data class ArticleParagraph(val text: String, val url: String? = null) : ArticleContent

package com.torneren.android.feature_article_details.domain.model

/**
 * One entry of the article list: a story header or a body item below it.
 */
interface ArticleContent

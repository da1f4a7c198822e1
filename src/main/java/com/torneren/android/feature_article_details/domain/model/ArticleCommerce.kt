package com.torneren.android.feature_article_details.domain.model

/** A shopping block: a title over product links. */
data class ArticleCommerce(
    val title: String,
    val items: List<Item>
) : ArticleContent {
    data class Item(val title: String, val linkUrl: String, val imgUrl: String)
}

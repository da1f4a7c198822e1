package com.torneren.android.feature_article_details.ui.viewholders

import com.torneren.android.feature_article_details.domain.model.ArticleContent

/** A holder of one kind of story body item. */
interface BodyViewHolder<T : ArticleContent> {
    fun bind(item: T)
}

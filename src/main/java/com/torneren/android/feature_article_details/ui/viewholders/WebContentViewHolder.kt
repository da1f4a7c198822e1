/*
 * Shows an embed by building a DetailWebview in code and passing the item's HTML to its
 * renderContent on each bind.
 */
package com.torneren.android.feature_article_details.ui.viewholders

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torneren.android.app.customview.DetailWebview
import com.torneren.android.feature_article_details.domain.model.ArticleWebContent

/** An embed (social post, puzzle, ...) rendered in a web view sized to its content. */
class WebContentViewHolder private constructor(
    private val webview: DetailWebview
) : RecyclerView.ViewHolder(webview), BodyViewHolder<ArticleWebContent> {

    override fun bind(item: ArticleWebContent) = webview.renderContent(item.html)

    companion object {
        fun create(parent: ViewGroup) = WebContentViewHolder(
            DetailWebview(parent.context).apply {
                // A view made in code has no layout params; these fill the list's width and wrap
                // the height to the content.
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        )
    }
}

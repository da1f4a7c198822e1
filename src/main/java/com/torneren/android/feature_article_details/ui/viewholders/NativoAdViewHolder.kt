package com.torneren.android.feature_article_details.ui.viewholders

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.torneren.android.feature_article_details.domain.model.ArticleNativoAd

/**
 * The sponsored-content slot at the foot of a story. No sponsored-content placement is served to
 * this build, so the slot reports no fill and stays collapsed.
 */
class NativoAdViewHolder private constructor(
    private val container: FrameLayout
) : RecyclerView.ViewHolder(container), BodyViewHolder<ArticleNativoAd> {

    override fun bind(item: ArticleNativoAd) {
        container.removeAllViews()
        container.visibility = View.GONE
    }

    companion object {
        fun create(parent: ViewGroup) = NativoAdViewHolder(
            FrameLayout(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        )
    }
}

/*
 * Shows a link to another story as an optional image, a play icon and a title; a tap opens that
 * story's detail screen by its coid through the Koin-injected navigator.
 */
package com.torneren.android.feature_article_details.ui.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torneren.android.app.utils.INavigator
import com.torneren.android.app.utils.ImageUtils
import com.torneren.android.app.utils.kotlinextensions.setVisible
import com.torneren.android.feature_article_details.databinding.ArticleRelatedItemBinding
import com.torneren.android.feature_article_details.domain.model.ArticleRelatedContent
import com.torneren.android.feature_article_details.ui.ArticleDetailActivity
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** A link to another story; the detail screen shows any content type, videos included. */
class RelatedContentViewHolder private constructor(
    private val binding: ArticleRelatedItemBinding,
    private val activity: ArticleDetailActivity
) : RecyclerView.ViewHolder(binding.root), BodyViewHolder<ArticleRelatedContent>, KoinComponent {

    private val navigator: INavigator by inject()

    override fun bind(item: ArticleRelatedContent) {
        // setImage runs even for a null stub; the next line hides the image view in that case.
        ImageUtils.setImage(binding.relatedImg, item.imageStub, true)
        binding.relatedImg.setVisible(item.imageStub != null)
        // The play icon needs both the item's flag and an image, so it never shows over a hidden
        // image.
        binding.relatedPlayIcon.setVisible(item.showPlayIcon && item.imageStub != null)
        binding.relatedTitleTv.text = item.title
        // Replaced on each bind, so a recycled row opens the story it now shows.
        binding.root.setOnClickListener { navigator.startArticleDetailActivity(activity, item.coid) }
    }

    companion object {
        fun create(parent: ViewGroup, activity: ArticleDetailActivity) = RelatedContentViewHolder(
            ArticleRelatedItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), activity
        )
    }
}

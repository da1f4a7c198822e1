/*
 * Binds one commerce block and rebuilds its product rows on each bind. The title shows only when
 * it is not blank. Then one row per product is inflated into the container, with an image, a title
 * and a click that opens the product link in a browser through the injected navigator.
 */
package com.torneren.android.feature_article_details.ui.viewholders

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torneren.android.app.utils.INavigator
import com.torneren.android.app.utils.ImageUtils
import com.torneren.android.app.utils.kotlinextensions.setVisible
import com.torneren.android.feature_article_details.databinding.ArticleCommerceItemBinding
import com.torneren.android.feature_article_details.databinding.ArticleCommerceRowBinding
import com.torneren.android.feature_article_details.domain.model.ArticleCommerce
import com.torneren.android.feature_article_details.ui.ArticleDetailActivity
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** The shopping block: one row per product, each opening the product's page. */
class CommerceViewHolder private constructor(
    private val binding: ArticleCommerceItemBinding,
    private val activity: ArticleDetailActivity
) : RecyclerView.ViewHolder(binding.root), BodyViewHolder<ArticleCommerce>, KoinComponent {

    /**
     * Resolved from Koin on first use, which is the first row click.
     */
    private val navigator: INavigator by inject()

    override fun bind(item: ArticleCommerce) {
        binding.commerceTitleTv.text = item.title
        binding.commerceTitleTv.setVisible(item.title.isNotBlank())
        // The previous item's rows are removed first; otherwise a recycled holder would keep the
        // old products and add the new ones below them.
        binding.commerceItemsContainer.removeAllViews()
        item.items.forEach { product ->
            val row = ArticleCommerceRowBinding.inflate(LayoutInflater.from(activity), binding.commerceItemsContainer, true)
            ImageUtils.setImage(row.commerceRowImg, Uri.parse(product.imgUrl), false)
            // A row whose image URL is blank hides its image and shows only the title.
            row.commerceRowImg.setVisible(product.imgUrl.isNotBlank())
            row.commerceRowTitleTv.text = product.title
            row.root.setOnClickListener { navigator.launchBrowser(activity, product.linkUrl) }
        }
    }

    companion object {
        fun create(parent: ViewGroup, activity: ArticleDetailActivity) = CommerceViewHolder(
            ArticleCommerceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), activity
        )
    }
}

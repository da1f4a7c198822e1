package com.torneren.android.feature_article_details.ui.viewholders.header

import com.torneren.android.app.utils.kotlinextensions.setVisible
import com.torneren.android.feature_article_details.databinding.ArticleDetailHeaderBinding
import com.torneren.android.feature_article_details.domain.model.ImageHeader
import com.torneren.android.feature_article_details.ui.ArticleAdapter
import com.torneren.android.feature_article_details.ui.ArticleDetailActivity

/** A story header topped by its image and the image's copyright line. */
class ImageHeaderViewHolder(
    binding: ArticleDetailHeaderBinding,
    articleAdapter: ArticleAdapter,
    activity: ArticleDetailActivity
) : HeaderViewHolder<ImageHeader>(binding, articleAdapter, activity) {

    override fun setupView(content: ImageHeader) {
        super.setupView(content)
        val topHeader = binding.detailHeaderTopHeader
        // hasImage is what setImageAndAdjustVisibility returns for the header's image fields, and
        // it drives the container's visibility too.
        val hasImage = setImageAndAdjustVisibility(activity, topHeader.topImage, content.imageFields, screenWidthPx)
        binding.topImageContainer.setVisible(hasImage)
        topHeader.imageCopyrightTv.text = content.topImageRights
        // Rights show only with an image and only when not blank.
        topHeader.imageCopyrightTv.setVisible(hasImage && content.topImageRights.isNotBlank())
    }
}

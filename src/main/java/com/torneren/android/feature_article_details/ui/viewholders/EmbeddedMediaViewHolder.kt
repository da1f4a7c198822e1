/*
 * Binds an embedded video or gallery as a tappable preview. It sets an image crop chosen for the
 * display width, a play or gallery icon picked by media type, and the caption. A tap passes the
 * item's source to the navigator, which opens the browse detail screen. Each bind sets every view
 * and the click listener again, so a recycled holder keeps nothing from its last item.
 */
package com.torneren.android.feature_article_details.ui.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torneren.android.app.utils.INavigator
import com.torneren.android.app.utils.ImageUtils
import com.torneren.android.app.utils.content.getBestCrop
import com.torneren.android.app.utils.display.getDisplayDimensions
import com.torneren.android.feature_article_details.R
import com.torneren.android.feature_article_details.databinding.ArticleEmbedItemBinding
import com.torneren.android.feature_article_details.domain.model.ArticleEmbeddedMedia
import com.torneren.android.feature_article_details.domain.model.ArticleEmbeddedMedia.EmbeddedMediaType
import com.torneren.android.feature_article_details.ui.ArticleDetailActivity
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import torneren.android.feature_common.R as CommonR

/** A video or gallery inside the body; a tap opens it on its own screen. */
class EmbeddedMediaViewHolder private constructor(
    private val binding: ArticleEmbedItemBinding,
    private val activity: ArticleDetailActivity
) : RecyclerView.ViewHolder(binding.root), BodyViewHolder<ArticleEmbeddedMedia>, KoinComponent {

    /**
     * Resolved from Koin on first use, when the preview is first tapped.
     */
    private val navigator: INavigator by inject()

    override fun bind(item: ArticleEmbeddedMedia) {
        // Crop choice is left to getBestCrop, given the display width in pixels.
        ImageUtils.setImage(binding.embedImg, item.image.getBestCrop(activity.getDisplayDimensions().width), true)
        // A null image or blank alt text both fall back to the default description, so the preview
        // always has one.
        binding.embedImg.contentDescription = item.image?.alt_text?.ifBlank { null }
            ?: activity.getString(CommonR.string.default_image_desc)
        // Any type other than GALLERY gets the play icon and the play description.
        val isGallery = item.mediaType == EmbeddedMediaType.GALLERY
        binding.embedIconImg.setImageResource(if (isGallery) R.drawable.article_gallery_icon else CommonR.drawable.vector_play_clickable)
        binding.embedIconImg.contentDescription = activity.getString(
            if (isGallery) R.string.article_open_gallery_desc else CommonR.string.article_video_play_bt_desc
        )
        binding.embedCaptionTv.text = item.caption
        // The listener is replaced on each bind, so a tap always opens the item bound last.
        binding.root.setOnClickListener { navigator.startBrowseDetailActivity(activity, item.source) }
    }

    companion object {
        fun create(parent: ViewGroup, activity: ArticleDetailActivity) = EmbeddedMediaViewHolder(
            ArticleEmbedItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), activity
        )
    }
}

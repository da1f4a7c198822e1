/*
 * Fills the shared story header, then turns its top image into a gallery cover: the image, plus an
 * overlay with a gallery title, a photo count and an icon. A tap on either the image area or the
 * icon opens the gallery through the navigator.
 */
package com.torneren.android.feature_article_details.ui.viewholders.header

import android.view.View
import com.torneren.android.feature_article_details.R
import com.torneren.android.feature_article_details.databinding.ArticleDetailHeaderBinding
import com.torneren.android.feature_article_details.domain.model.GalleryHeader
import com.torneren.android.feature_article_details.ui.ArticleAdapter
import com.torneren.android.feature_article_details.ui.ArticleDetailActivity

/** A story header topped by a gallery's cover; a tap opens the gallery's slideshow. */
class GalleryHeaderViewHolder(
    binding: ArticleDetailHeaderBinding,
    articleAdapter: ArticleAdapter,
    activity: ArticleDetailActivity
) : HeaderViewHolder<GalleryHeader>(binding, articleAdapter, activity) {

    override fun setupView(content: GalleryHeader) {
        super.setupView(content)
        val topHeader = binding.detailHeaderTopHeader
        val gallery = content.galleryFields
        // The header's own image wins; with none, the gallery's image is used.
        setImageAndAdjustVisibility(activity, topHeader.topImage, content.imageFields ?: gallery.image, screenWidthPx)
        // Forced visible whatever setImageAndAdjustVisibility decided, so the cover area stays
        // even without an image.
        topHeader.topImage.visibility = View.VISIBLE
        topHeader.headerOverlayContainer.visibility = View.VISIBLE
        topHeader.headerOverlayTitleTv.setText(R.string.article_header_gallery)
        // A null image list counts as zero. slideCount is passed twice, once to pick the plural
        // form and once as the number in the text.
        val slideCount = gallery.images?.size ?: 0
        topHeader.headerOverlaySubtitleTv.text =
            activity.resources.getQuantityString(R.plurals.article_gallery_photo_count, slideCount, slideCount)
        topHeader.headerOverlaySubtitleTv.visibility = View.VISIBLE
        topHeader.headerOverlayIconImg.setImageResource(R.drawable.article_gallery_icon)
        topHeader.headerOverlayIconImg.contentDescription = activity.getString(R.string.article_open_gallery_desc)
        val openGallery = View.OnClickListener { navigator.startBrowseDetailActivity(activity, gallery) }
        binding.topImageContainer.setOnClickListener(openGallery)
        topHeader.headerOverlayIconImg.setOnClickListener(openGallery)
    }
}

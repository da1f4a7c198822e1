/*
 * Turns three kinds of story content into one image row: bind checks the item's type and passes
 * show nine values, using an empty string or null for any field that type lacks. So a body image
 * has no number or title, a gallery item no alt text or rights, and only a listicle entry can
 * carry a video. show fills every view, ties each one's visibility to whether its value is
 * present, and picks the image crop by the display width. Taps go through the Koin-injected
 * navigator: a video entry's image opens the video, and the link button opens a browser.
 */
package com.torneren.android.feature_article_details.ui.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.magnumapi.network.model.content.DetailContent
import com.elnefen.magnumapi.network.model.content.support.ImageStub
import com.torneren.android.app.utils.INavigator
import com.torneren.android.app.utils.ImageUtils
import com.torneren.android.app.utils.content.getBestCrop
import com.torneren.android.app.utils.display.getDisplayDimensions
import com.torneren.android.app.utils.kotlinextensions.setVisible
import com.torneren.android.app.utils.setStringWithHrefs
import com.torneren.android.feature_article_details.databinding.ArticleImageItemBinding
import com.torneren.android.feature_article_details.domain.model.ArticleContent
import com.torneren.android.feature_article_details.domain.model.ArticleGalleryItem
import com.torneren.android.feature_article_details.domain.model.ArticleImage
import com.torneren.android.feature_article_details.domain.model.ArticleListicleItem
import com.torneren.android.feature_article_details.ui.ArticleDetailActivity
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import torneren.android.feature_common.R as CommonR

/**
 * An image of the body, an image of a gallery shown as a list, or a listicle entry: each an
 * image with its title, caption, rights and slide link, a listicle entry also with its number
 * and, for a video entry, a play button.
 */
class ImageItemViewHolder private constructor(
    private val binding: ArticleImageItemBinding,
    private val activity: ArticleDetailActivity
) : RecyclerView.ViewHolder(binding.root), BodyViewHolder<ArticleContent>, KoinComponent {

    /**
     * Resolved from Koin on first access, which happens only inside a click listener.
     */
    private val navigator: INavigator by inject()

    override fun bind(item: ArticleContent) {
        // A content type with no branch here leaves the views as they were.
        when (item) {
            is ArticleImage -> show(
                null, "", item.images, item.altText, item.caption, item.copyright,
                item.slideImageLinkTitle, item.slideImageLinkUrl, null
            )
            is ArticleGalleryItem -> show(
                null, item.title, item.images, "", item.caption, "",
                item.slideImageLinkTitle, item.slideImageLinkUrl, null
            )
            is ArticleListicleItem -> show(
                item.listicleItemNumber, item.title, item.images, "", item.caption, item.rights,
                item.slideImageLinkTitle, item.slideImageLinkUrl, item.videoContent
            )
        }
    }

    private fun show(
        number: String?, title: String, images: Collection<ImageStub>, altText: String, caption: String,
        rights: String, linkTitle: String, linkUrl: String, video: DetailContent?
    ) = with(binding) {
        imageNumberTv.text = number
        imageNumberTv.setVisible(number != null)
        imageTitleTv.text = title
        // isNotBlank hides a title made only of spaces as well as an empty one, such as the empty
        // string every body image passes.
        imageTitleTv.setVisible(title.isNotBlank())

        // The crop is checked for null only after setImage has already been called with it.
        val crop = images.getBestCrop(activity.getDisplayDimensions().width)
        ImageUtils.setImage(imageImg, crop, true)
        imageImg.setVisible(crop != null)
        // A blank alt text falls back to a shared default description, so gallery and listicle
        // items, which always pass an empty one, still get a description.
        imageImg.contentDescription = altText.ifBlank { activity.getString(CommonR.string.default_image_desc) }
        imagePlayIcon.setVisible(video != null)
        // A null listener on a non-video row removes a video tap left by an earlier binding of
        // this recycled holder.
        imageImg.setOnClickListener(if (video == null) null else View.OnClickListener { navigator.startBrowseDetailActivity(activity, video) })

        // Visibility follows the Boolean that setStringWithHrefs returns after it sets the
        // caption.
        imageCaptionTv.setVisible(imageCaptionTv.setStringWithHrefs(activity, caption))
        imageCopyrightTv.text = rights
        imageCopyrightTv.setVisible(rights.isNotBlank())

        imageLinkBt.text = linkTitle
        // Both a title and a URL are needed: a title with a blank URL, or the reverse, keeps the
        // button hidden.
        imageLinkBt.setVisible(linkTitle.isNotBlank() && linkUrl.isNotBlank())
        imageLinkBt.setOnClickListener { navigator.launchBrowser(activity, linkUrl) }
    }

    companion object {
        /**
         * Inflated without attaching to parent, since RecyclerView adds holder views itself.
         */
        fun create(parent: ViewGroup, activity: ArticleDetailActivity) = ImageItemViewHolder(
            ArticleImageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), activity
        )
    }
}

/*
 * Turns a gallery slideshow into list rows of three kinds: slides, ads and a closing
 * recommendation card, each with its own holder and layout. setItems replaces the whole list,
 * recounts the slides for the count label and drops cached ads, because ads are cached by
 * position. Tapping the recommendation card hands its gallery to onRecommendationClicked. Slide
 * links and video taps go through the injected navigator.
 */
package com.torneren.android.feature_gallery.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.magnumapi.network.model.content.Content
import com.elnefen.magnumapi.network.model.content.DetailContent
import com.elnefen.magnumapi.network.model.content.Gallery
import com.elnefen.magnumapi.network.model.content.Image
import com.elnefen.magnumapi.network.model.type.ContentType
import com.torneren.android.app.ads_analytics.MrecAdViewHolder
import com.torneren.android.app.ads_analytics.getPgTypeForContentType
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.customview.setupHeaderVideoOverlayUI
import com.torneren.android.app.utils.AdViewCache
import com.torneren.android.app.utils.INavigator
import com.torneren.android.app.utils.ImageUtils
import com.torneren.android.app.utils.content.getBestCrop
import com.torneren.android.app.utils.display.getDisplayDimensions
import com.torneren.android.app.utils.kotlinextensions.setVisible
import com.torneren.android.app.utils.setStringWithHrefs
import com.torneren.android.feature_gallery.databinding.GalleryRecommendedItemBinding
import com.torneren.android.feature_gallery.databinding.GallerySlideBinding
import com.torneren.android.feature_gallery.presentation.GalleryAd
import com.torneren.android.feature_gallery.presentation.GalleryItem
import com.torneren.android.feature_gallery.presentation.GalleryRecommendation
import com.torneren.android.feature_gallery.presentation.GallerySlide
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import torneren.android.feature_common.databinding.MrecAdBinding
import com.torneren.android.app.R as AppR

/**
 * The slides of a gallery, the ads between them and the gallery offered at the end.
 */
class GalleryAdapter(
    private val activity: HTVActivity,
    private val onRecommendationClicked: (Gallery) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), KoinComponent {

    private val navigator: INavigator by inject()
    private var items: List<GalleryItem> = emptyList()
    /**
     * Counts slide items only, so ads and the recommendation do not raise the total shown on each
     * slide.
     */
    private var slideCount = 0
    // Loaded ads by position, so scrolling back shows the same ad without a new request.
    private val adCache = AdViewCache<Int>()

    fun setItems(newItems: List<GalleryItem>) {
        items = newItems
        slideCount = newItems.count { it is GallerySlide }
        // Positions shift with a new list, so an ad cached at position 5 of the old gallery must
        // not reappear at position 5 of the new one.
        adCache.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * The when is exhaustive over the sealed GalleryItem, so a new subtype will not compile until
     * it gets a view type here.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is GallerySlide -> SLIDE
        is GalleryAd -> AD
        is GalleryRecommendation -> RECOMMENDATION
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            SLIDE -> SlideHolder(GallerySlideBinding.inflate(inflater, parent, false))
            AD -> AdHolder(MrecAdBinding.inflate(inflater, parent, false))
            else -> RecommendationHolder(GalleryRecommendedItemBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts rely on getItemViewType and onCreateViewHolder giving each item kind its
        // matching holder.
        when (val item = items[position]) {
            is GallerySlide -> (holder as SlideHolder).bind(item)
            is GalleryAd -> (holder as AdHolder).bind(item, position)
            is GalleryRecommendation -> (holder as RecommendationHolder).bind(item.gallery)
        }
    }

    private inner class SlideHolder(private val binding: GallerySlideBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(slide: GallerySlide) = with(binding) {
            val content: Content = slide.content
            // An Image is its own picture, and other detail content supplies its image field. For
            // any other content, image is null.
            val image = content as? Image ?: (content as? DetailContent)?.image
            val topHeader = gallerySlideTopHeader
            ImageUtils.setImage(topHeader.topImage, image.getBestCrop(activity.getDisplayDimensions().width), true)
            topHeader.imageCopyrightTv.setVisible(false)
            // A video slide plays full screen from its poster.
            val video = content as? DetailContent
            topHeader.headerOverlayContainer.setVisible(video != null)
            if (video != null) {
                setupHeaderVideoOverlayUI(
                    activity, video, topHeader.topImage, topHeader.headerOverlayTitleTv,
                    topHeader.headerOverlaySubtitleTv, topHeader.headerOverlayIconImg
                )
            } else {
                topHeader.topImage.contentDescription = image?.alt_text
            }
            // Set on every bind, with null for image slides, so a recycled holder does not keep a
            // previous video's tap handler.
            galleryTopHalf.setOnClickListener(if (video == null) null else View.OnClickListener { navigator.startFullScreenVideo(activity, video.coid) })

            // For example, the slide with index 2 in a 12-slide gallery gets 3 and 12 as
            // arguments, however many ads sit between slides.
            slideCount.text = activity.getString(AppR.string.gallery_slide_count, slide.index + 1, this@GalleryAdapter.slideCount)
            // The headline is used when present, and title otherwise.
            val title = content.headline ?: content.title
            slideTitle.text = title
            slideTitle.setVisible(!title.isNullOrBlank())
            // setStringWithHrefs returns whether it set text, and that result alone decides the
            // caption's visibility.
            slideCaption.setVisible(slideCaption.setStringWithHrefs(activity, content.caption))
            val copyright = (content as? Image)?.copyright
            slideCopyright.text = copyright
            slideCopyright.setVisible(!copyright.isNullOrBlank())
            val linkTitle = (content as? Image)?.slide_image_link_title
            val link = (content as? Image)?.slide_image_link
            slideButton.text = linkTitle
            // The button shows only with both a label and a link, but its click handler is set
            // either way.
            slideButton.setVisible(!linkTitle.isNullOrBlank() && !link.isNullOrBlank())
            slideButton.setOnClickListener { navigator.launchBrowser(activity, link) }
        }
    }

    private inner class AdHolder(binding: MrecAdBinding) : MrecAdViewHolder(binding, false, activity, adCache) {
        fun bind(ad: GalleryAd, position: Int) =
            setup(position, ad.coid, ad.meta, "4", getPgTypeForContentType(ContentType.gallery) ?: "gallery")
    }

    private inner class RecommendationHolder(
        private val binding: GalleryRecommendedItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(gallery: Gallery) = with(binding) {
            ImageUtils.setImage(recGalleryImage, gallery.image.getBestCrop(recGalleryImage.layoutParams.width), true)
            recGalleryTitle.text = gallery.title
            // A gallery without an images list counts as 0. getQuantityString picks the plural
            // form from count and also formats it into the text, e.g. 1 versus 12.
            val count = gallery.images?.size ?: 0
            recGallerySlideCount.text = activity.resources.getQuantityString(AppR.plurals.gallery_photo_count, count, count)
            // Reassigned on each bind, so a recycled card opens the gallery it now shows.
            root.setOnClickListener { onRecommendationClicked(gallery) }
        }
    }

    private companion object {
        /**
         * View type ids. Only their distinctness matters, to getItemViewType and
         * onCreateViewHolder.
         */
        const val SLIDE = 0
        const val AD = 1
        const val RECOMMENDATION = 2
    }
}

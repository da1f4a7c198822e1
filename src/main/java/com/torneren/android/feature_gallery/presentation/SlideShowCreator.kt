/*
 * Turns a gallery into an ordered slideshow list. Each image or video becomes a slide numbered by
 * its position after filtering, ads are placed before some middle slides, and one recommended
 * gallery may be appended at the end. A null gallery or missing or empty images gives an empty
 * list.
 */
package com.torneren.android.feature_gallery.presentation

import com.elnefen.magnumapi.network.model.content.Gallery
import com.elnefen.magnumapi.network.model.content.Image
import com.elnefen.magnumapi.network.model.content.Video

/**
 * Class that creates [List] of a mix of [GalleryAd], [GallerySlide] and [GalleryRecommendation]
 */
class SlideShowCreator(
    private val recommendationsChooser: IRecommendedGalleryChooser
) : ISlideShowCreator {
    override fun createSlideShow(gallery: Gallery?, adInterval: Int): List<GalleryItem> {
        return gallery?.images
            ?.takeIf { it.isNotEmpty() }
            ?.filter { it is Image || it is Video }
            ?.mapIndexed { index, content -> GallerySlide(index, content) }
            ?.let { slides ->
                val items = mutableListOf<GalleryItem>()
                slides.forEachIndexed { index, slide ->
                    // Ads go only between slides, never before the first or after the last one
                    if (index >= 1 && index <= slides.size - 2 && adInterval > 0 && index % adInterval == 0) {
                        items.add(GalleryAd(gallery.coid, gallery.meta))
                    }
                    items.add(slide)
                }
                items
            }
            ?.apply {
                // When the filter leaves no slides, the result can hold only this recommendation.
                recommendationsChooser.pickRecommendedGallery(gallery)?.let { add(GalleryRecommendation(it)) }
            } ?: emptyList()
    }
}

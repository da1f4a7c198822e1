/*
 * Checks how the slideshow creator interleaves slides, ads and the closing recommendation. The
 * places helper turns each item into a short label, so whole sequences can be compared in one
 * assert.
 */
package com.torneren.android.feature_gallery.presentation

import com.elnefen.magnumapi.network.gson.AppGson
import com.elnefen.magnumapi.network.model.content.Gallery
import com.torneren.android.feature_gallery.domain.GalleryStore
import org.junit.Assert.assertEquals
import org.junit.Test

private fun gallery(json: String) = AppGson.CUSTOM.fromJson(json, Gallery::class.java)

class SlideShowCreatorTest {
    // The store starts empty, so the first recommendation is the one offered.
    private val creator = SlideShowCreator(RecommendedGalleryChooser(object : GalleryStore {
        override var viewedGalleries = emptySet<String>()
    }))

    // Slides are labelled by their index, ads as "ad", and the recommendation by the coid of the
    // gallery it offers.
    private fun places(adInterval: Int, json: String) = creator.createSlideShow(gallery(json), adInterval).map {
        when (it) {
            is GallerySlide -> "${it.index}"
            is GalleryAd -> "ad"
            is GalleryRecommendation -> "next ${it.gallery.coid}"
        }
    }

    @Test
    fun `ads go between slides every adInterval slides, never first or last, and the recommendation ends the show`() {
        // Seven images give six slides, numbered 0 to 5, so one entry yields no slide.
        val six = """{"coid":1,"images":[{"type":"image"},{"type":"video"},{"type":"html"},{"type":"image"},{"type":"image"},{"type":"image"},{"type":"image"}],
            "recommended":[{"coid":2}]}"""
        // With an interval of 2, ads follow slides 1 and 3. An ad after slide 5 would be the last
        // item before the recommendation, so none is placed there.
        assertEquals(listOf("0", "1", "ad", "2", "3", "ad", "4", "5", "next 2"), places(2, six))
        assertEquals(listOf("0", "1", "2", "3", "4", "5", "next 2"), places(0, six))
        // An interval of 3 gives one ad, after slide 2. An interval of 0 gives none.
        assertEquals(listOf("0", "1", "2", "ad", "3", "4", "5", "next 2"), places(3, six))
        // A gallery with no images produces no items at all, not even the recommendation.
        assertEquals(emptyList<String>(), places(2, """{"coid":1,"images":[],"recommended":[{"coid":2}]}"""))
        // A null gallery also yields an empty list.
        assertEquals(emptyList<GalleryItem>(), creator.createSlideShow(null, 2))
    }
}

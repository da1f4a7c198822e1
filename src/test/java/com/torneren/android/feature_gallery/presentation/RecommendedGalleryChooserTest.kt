/*
 * Checks which recommended gallery the chooser offers after a gallery, and how it records seen
 * galleries. The store keeps them as a set of id strings that carries over between calls, so each
 * call sees what the calls before it recorded.
 */
package com.torneren.android.feature_gallery.presentation

import com.elnefen.magnumapi.network.gson.AppGson
import com.elnefen.magnumapi.network.model.content.Gallery
import com.torneren.android.feature_gallery.domain.GalleryStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class RecommendedGalleryChooserTest {
    /**
     * Gallery "1" is already seen, so the source used below counts as seen from the start.
     */
    private val store = object : GalleryStore {
        override var viewedGalleries = setOf("1")
    }
    private val chooser = RecommendedGalleryChooser(store)

    @Test
    fun `the first unseen recommendation other than the gallery itself is chosen and remembered, starting over when all are seen`() {
        val source = AppGson.CUSTOM.fromJson("""{"coid":1,"recommended":[{"coid":2},{"coid":1},{"coid":3}]}""", Gallery::class.java)
        // Of the recommendations 2, 1 and 3, gallery 2 is unseen and is taken. On the next call 2
        // is seen and 1 is the source, so 3 follows.
        assertEquals(2, chooser.pickRecommendedGallery(source)?.coid)
        assertEquals(3, chooser.pickRecommendedGallery(source)?.coid)
        assertEquals(setOf("1", "2", "3"), store.viewedGalleries)
        // Once all three are seen, the seen set is replaced by the chosen gallery alone rather
        // than added to.
        assertEquals(2, chooser.pickRecommendedGallery(source)?.coid)
        assertEquals(setOf("2"), store.viewedGalleries)
        // An unseen source among its own recommendations is skipped once it has been recorded.
        store.viewedGalleries = setOf("2", "3")
        // With 2 and 3 seen and 1 being the source itself, no candidate is left, so the choice
        // starts over at 2.
        assertEquals(2, chooser.pickRecommendedGallery(source)?.coid)
        // A gallery that recommends only itself gets no choice at all.
        assertNull(chooser.pickRecommendedGallery(AppGson.CUSTOM.fromJson("""{"coid":1,"recommended":[{"coid":1}]}""", Gallery::class.java)))
    }
}

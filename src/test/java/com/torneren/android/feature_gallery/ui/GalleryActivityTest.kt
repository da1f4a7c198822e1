/*
 * Opens a gallery link through the app's link handling and follows it end to end. The slide list
 * fills, an ad sits at position four, and the closing tile offers another gallery. Tapping that
 * tile swaps the content within the same screen. The share and close buttons are then checked
 * against the gallery now shown.
 */
package com.torneren.android.feature_gallery.ui

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.torneren.android.app.ActivityFollower
import com.torneren.android.app.ads_analytics.MrecAdViewHolder
import com.torneren.android.app.scrolledText
import com.torneren.android.app.utils.SharedPrefsUtils
import com.torneren.android.app.visibleText
import com.torneren.android.app.waitUntil
import com.torneren.android.feature_article_details.ui.openLink
import com.torneren.android.feature_article_details.ui.tapInList
import com.torneren.android.feature_gallery.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GalleryActivityTest {
    /**
     * Tracks the activities the test starts, so the link opens a real gallery screen.
     */
    private val follower = ActivityFollower()

    @Test
    fun `a gallery is a slideshow with an ad after every fourth slide and an unseen gallery at its end`() {
        val gallery = follower.openLink("content/gallery/1301")
        val slides = gallery.findViewById<RecyclerView>(R.id.slideRecycler)
        // Slides arrive from the server asynchronously, and the list stays empty until they do.
        assertTrue(waitUntil { (slides.adapter?.itemCount ?: 0) > 0 })
        // Collects text while scrolling through the whole list, because not every row is laid out
        // at once.
        val texts = scrolledText(gallery, slides)
        val expected = listOf(
            "1 of 6", "The first train pulls into the new station at 5 a.m.", "Video: first riders board at the new Green Line stations",
            "6 of 6", "Next gallery", "Viewer photos: sunset over the harbor", "4 photos"
        )
        assertTrue("$texts", texts.containsAll(expected))
        slides.scrollToPosition(4)
        // The first four slides take positions 0 to 3, so position 4 must hold the ad.
        assertTrue(waitUntil { slides.findViewHolderForAdapterPosition(4) is MrecAdViewHolder })

        // The offered gallery opens in its place; both are remembered as seen.
        assertTrue(tapInList(gallery, slides, "Viewer photos: sunset over the harbor"))
        assertTrue(waitUntil { visibleText(gallery).containsAll(listOf("1 of 4", "Viewer photos: sunset over the harbor")) })
        // Both the first gallery and the one opened from its end are in the saved set.
        assertEquals(setOf("1301", "1302"), SharedPrefsUtils.viewedGalleries)
        gallery.findViewById<android.view.View>(R.id.galleryAppbarShare).performClick()
        // Share starts a chooser whose EXTRA_INTENT is the send intent. Its subject is the title
        // of the gallery now on screen, not the first one.
        val send = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Viewer photos: sunset over the harbor", send.getStringExtra(Intent.EXTRA_SUBJECT))
        gallery.findViewById<android.view.View>(R.id.galleryAppbarClose).performClick()
        // The close button finishes the screen.
        assertTrue(gallery.isFinishing)
    }
}

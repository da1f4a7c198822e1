/*
 * Tests the ad at the foot of a story, through footerAd, which the injector and session tests also
 * use. footerAd opens a story the way a tapped link does and polls the article adapter for an
 * ArticleNativoAd item. It returns the activity and that row's bound NativoAdViewHolder. The test
 * checks a filled ad's texts, date, buttons, AdChoices link and click tracking, and that a section
 * without an ad keeps its row collapsed.
 */
package net.sydalor.sdk

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sydalor.core.CoreUtil
import com.torneren.android.app.ActivityFollower
import com.torneren.android.app.application.TestApplication.Companion.stubUrl
import com.torneren.android.app.waitUntil
import com.torneren.android.feature_article_details.R
import com.torneren.android.feature_article_details.domain.model.ArticleNativoAd
import com.torneren.android.feature_article_details.ui.ArticleAdapter
import com.torneren.android.feature_article_details.ui.openLink
import com.torneren.android.feature_article_details.ui.viewholders.NativoAdViewHolder
import java.net.URL
import java.text.DateFormat
import java.util.Date
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Opens story [coid] as a tapped link does and scrolls to the ad at its foot. */
fun footerAd(coid: Int): Pair<Activity, NativoAdViewHolder> {
    val story = ActivityFollower().openLink("content/article/$coid")
    val list = story.findViewById<RecyclerView>(R.id.articleRecyclerView)
    var ad: NativoAdViewHolder? = null
    // Scrolled to again on each look, as a reader would if the row went by.
    assertTrue(waitUntil {
        val adapter = list.adapter as ArticleAdapter
        // The ad item's position is searched again on each poll because the list can change while
        // the story loads. Returning false keeps waiting until an ad item exists.
        val position = (0 until adapter.itemCount).firstOrNull { adapter.getItem(it) is ArticleNativoAd } ?: return@waitUntil false
        list.scrollToPosition(position)
        // findViewHolderForAdapterPosition gives null until the scrolled row is laid out, and as?
        // gives null for any other holder type.
        ad = list.findViewHolderForAdapterPosition(position) as? NativoAdViewHolder
        ad != null
    })
    // ad is non-null here because waitUntil only succeeds once the block has stored a holder.
    return story to ad!!
}

@RunWith(RobolectricTestRunner::class)
class NtvSDKTest {

    @Test
    fun `a story's foot shows the ad server's video ad for its section, which plays full screen and is tracked when tapped`() {
        val (story, ad) = footerAd(1013)
        // Filled, it opens up (below the screen's edge, where its collapsed row was).
        assertTrue(waitUntil { ad.view.visibility == View.VISIBLE })
        assertEquals(listOf("Five ways to cut your winter heating bill", "By Bay State Energy", "Small changes around the house add up over a cold season."),
            listOf(ad.titleLabel, ad.authorLabel, ad.previewTextLabel).map { it.text.toString() })
        // The expected date is the current time minus 30 hours (30 × 3,600,000 ms), formatted in
        // the default MEDIUM date style.
        assertEquals(DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(System.currentTimeMillis() - 30 * 3_600_000L)), ad.dateLabel.text.toString())
        // Before anything plays, the sponsored label and play button are shown and the restart
        // button is gone.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE),
            listOf(ad.view.findViewById<View>(R.id.nativoSponsoredLabel), ad.playButton, ad.restartButton).map { it.visibility })
        assertTrue(ad.adChoicesImageView.performClick())
        // The AdChoices link comes from the SDK server URL with a trailing "/ads" removed: "X/ads"
        // becomes "X/web/ad-choices".
        assertEquals(CoreUtil.serverUrl().removeSuffix("/ads") + "/web/ad-choices", shadowOf(story).nextStartedActivity.dataString)

        ad.view.performClick()
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing == true)
        // The click counts as tracked once the click log at `$stubUrl/ads/click` contains the ad's
        // id.
        assertTrue(waitUntil { "ntv-2001" in URL("$stubUrl/ads/click").readText() })

        // A section the server has no ad for leaves the foot collapsed.
        val (_, none) = footerAd(1009)
        // A one-second wait that is expected to run out: story 1009's ad row never becomes
        // visible.
        assertFalse(waitUntil(1_000) { none.view.visibility == View.VISIBLE })
    }
}

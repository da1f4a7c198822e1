/*
 * Tests the app's ad loading. The feed's adhesion fragment adds an AdManagerAdView with the
 * screen's ad unit, removes it on stop and adds a new one on start. A story's header banner hides
 * on no fill, while its in-list mrec keeps the same view across a rebind. AdLoader targeting,
 * getMrecSizes fallbacks and formatAdTagCustParams merging are checked directly. The ad extension
 * looks for an ad view among a container's direct children.
 */
package com.torneren.android.app.ads_analytics

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.magnumapi.network.model.config.AppConfig
import com.elnefen.magnumapi.network.model.data.Meta
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.torneren.android.app.ActivityFollower
import com.torneren.android.app.feed.main.MainActivity
import com.torneren.android.app.feed.openFeed
import com.torneren.android.app.waitUntil
import com.torneren.android.feature_article_details.R
import com.torneren.android.feature_article_details.ui.openLink
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import torneren.android.feature_common.R as CommonR

@RunWith(RobolectricTestRunner::class)
class AdUtilsTest {

    /**
     * singleOrNull gives null both for no ad view and for more than one, so a duplicate view also
     * fails the waits.
     */
    private fun ViewGroup.ad() = (0 until childCount).map(::getChildAt).filterIsInstance<AdManagerAdView>().singleOrNull()

    @Test
    fun `the feed's adhesion banner is requested with the screen's ad tag, dropped on stop and requested again on start`() {
        val controller = openFeed<MainActivity>()
        val frag = controller.get().supportFragmentManager.findFragmentByTag("mobileAdhesionFrag")!!
        val container = frag.requireView().findViewById<ViewGroup>(CommonR.id.adContainer)
        assertTrue(waitUntil { container.ad() != null })
        val banner = container.ad()!!
        // Unit and sizes are compared in one list, so a failure shows both.
        assertEquals(listOf("/6499/station/home", listOf(AdSize.BANNER, AdSize.FLUID)), listOf(banner.adUnitId, banner.adSizes!!.toList()))
        controller.pause().stop()
        // Stopping removes the ad view from the container entirely.
        assertEquals(0, container.childCount)
        controller.start().resume()
        assertTrue(waitUntil { container.ad() != null })
        // The banner after restart is a new instance, not the old view added again.
        assertNotSame(banner, container.ad())
    }

    @Test
    fun `a story's header banner hides with no fill, and the mrec between its entries is kept for its position`() {
        val story = ActivityFollower().openLink("content/article/1201")
        val list = story.findViewById<RecyclerView>(R.id.articleRecyclerView)
        assertTrue(waitUntil { (list.adapter?.itemCount ?: 0) > 0 })
        val header = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ViewGroup>(R.id.articleHeaderAdContainer)
        // Article 1201 carries the entertainment tag. The container turns GONE once the
        // replacement answers with no fill.
        assertTrue(waitUntil { header.ad()?.adUnitId == "/6499/station/entertainment" && header.visibility == View.GONE })

        // Scrolls one position at a time, idling 100 ms after each, until the bound holder is an
        // MrecAdViewHolder. first throws when no position has one.
        val position = (0 until list.adapter!!.itemCount).first { p ->
            list.scrollToPosition(p)
            waitUntil(100) { false }
            list.findViewHolderForAdapterPosition(p) is MrecAdViewHolder
        }
        fun mrec() = list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<ViewGroup>(CommonR.id.mrecAd).ad()
        val ad = mrec()!!
        // An article screen takes the configured sizes, and fluid.
        assertEquals(listOf(AdSize(300, 250), AdSize(320, 50), AdSize.FLUID), ad.adSizes!!.toList())
        // Rebinding the same position must keep the same AdManagerAdView instance, checked by
        // identity just below.
        list.adapter!!.notifyItemChanged(position)
        waitUntil(200) { false }
        assertSame(ad, mrec())
    }

    @Test
    fun `the ad request rules - targeting, mrec sizes and the ad tag's custom parameters`() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var error: LoadAdError? = null
        // The position "4", page type "article" and id "1013" become the pos, pg_type and coid
        // targeting keys.
        AdLoader(activity, MREC_SIZE, Meta(ad_dfp_tagV2 = "/6499/station/news"), "4", "article", "1013", object : AdListener() {
            override fun onAdFailedToLoad(e: LoadAdError) { error = e }
        }).loadNewAdRequest()
        // The ad stand-in names the targeting it was sent in its no-fill answer.
        assertTrue(waitUntil { error?.message?.endsWith("(targeting {pos=[4], pg_type=[article], coid=[1013]})") == true })
        // An ad tag of "inherit" yields no request, so loadNewAdRequest returns null.
        assertNull(AdLoader(activity, MREC_SIZE, Meta(ad_dfp_tagV2 = "inherit"), "4", "article").loadNewAdRequest())

        // For a call with false, the configured 320x50 is ignored and MREC_SIZE is returned.
        assertEquals(MREC_SIZE.toList(), getMrecSizes(false, AppConfig(mrecSizes = listOf(320 to 50))).toList())
        // An article call with an empty size list falls back to MREC_SIZE.
        assertEquals(MREC_SIZE.toList(), getMrecSizes(true, AppConfig(mrecSizes = emptyList())).toList())
        // Added custom parameters join the tag's own, a repeated key takes the new value, blank ones are left out.
        assertEquals("https://ads.example/ads?iu=/1/v&cust_params=sect%3Dsports%26artid%3D7&sz=640x480",
            formatAdTagCustParams("https://ads.example/ads?iu=/1/v&cust_params=sect%3Dnews&sz=640x480",
                mapOf("sect" to "sports", "artid" to "7", "amznbid" to "")))
    }
}

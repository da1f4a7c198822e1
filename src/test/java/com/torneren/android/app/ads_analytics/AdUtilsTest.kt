package com.torneren.android.app.ads_analytics

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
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
import com.torneren.android.app.utils.AdViewCache
import com.torneren.android.app.waitUntil
import com.torneren.android.feature_article_details.R
import com.torneren.android.feature_article_details.ui.openLink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import torneren.android.feature_common.R as CommonR

@RunWith(RobolectricTestRunner::class)
class AdUtilsTest {

    private fun ViewGroup.ad(): AdManagerAdView? = (0 until childCount).map(::getChildAt).filterIsInstance<AdManagerAdView>().singleOrNull()

    @Test
    fun `the feed's adhesion banner is requested with the screen's ad tag, dropped on stop and requested again on start`() {
        val controller = openFeed<MainActivity>()
        val frag = controller.get().supportFragmentManager.findFragmentByTag("mobileAdhesionFrag")!!
        val container = frag.requireView().findViewById<ViewGroup>(CommonR.id.adContainer)
        assertTrue(waitUntil { container.ad() != null })
        val banner = container.ad()!!
        assertEquals("/6499/station/home", banner.adUnitId)
        assertEquals(listOf(AdSize.BANNER, AdSize.FLUID), banner.adSizes!!.toList())
        controller.pause().stop()
        assertEquals(0, container.childCount)
        controller.start().resume()
        assertTrue(waitUntil { container.ad() != null })
        assertNotSame(banner, container.ad())
    }

    @Test
    fun `a story's header banner hides with no fill, and the mrec between its entries is kept for its position`() {
        val story = ActivityFollower().openLink("content/article/1201")
        val list = story.findViewById<RecyclerView>(R.id.articleRecyclerView)
        assertTrue(waitUntil { (list.adapter?.itemCount ?: 0) > 0 })
        val header = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ViewGroup>(R.id.articleHeaderAdContainer)
        assertTrue(waitUntil { header.ad() != null && header.visibility == View.GONE })
        assertEquals(listOf("/6499/station/entertainment", listOf(AdSize.BANNER)), header.ad()!!.run { listOf(adUnitId, adSizes!!.toList()) })

        val position = (0 until list.adapter!!.itemCount).first { p ->
            list.scrollToPosition(p)
            waitUntil(100) { false }
            list.findViewHolderForAdapterPosition(p) is MrecAdViewHolder
        }
        fun mrec() = list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<ViewGroup>(CommonR.id.mrecAd).ad()
        val ad = mrec()!!
        // An article screen takes the configured sizes, and fluid.
        assertEquals(listOf(AdSize(300, 250), AdSize(320, 50), AdSize.FLUID), ad.adSizes!!.toList())
        assertEquals("/6499/station/entertainment", ad.adUnitId)
        // Bound again, the position shows the view it has rather than a new request.
        list.adapter!!.notifyItemChanged(position)
        waitUntil(200) { false }
        assertSame(ad, mrec())
    }

    @Test
    fun `setupAd shows a position's view while it loads, reuses a recycled view, and drops the position with no fill`() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val cache = AdViewCache<Int>()
        val container = FrameLayout(activity)
        val results = mutableListOf<Boolean>()
        fun show(position: Int, recycled: AdManagerAdView? = null) = setupAd(activity, cache, position, recycled, container, MREC_SIZE,
            "4", "homepage", Meta(ad_dfp_tagV2 = "/6499/station/news")) { results += it }

        show(3)
        val ad = cache[3] as AdManagerAdView
        assertEquals(listOf<Any?>(3, "/6499/station/news"), listOf(ad.tag, ad.adUnitId))
        assertSame(ad, container.getChildAt(0))
        show(3)
        assertEquals(listOf(true), results)
        assertSame(ad, container.getChildAt(0))
        assertEquals(1, container.childCount)
        assertTrue(waitUntil { results.size == 2 })
        assertEquals(false, results[1])
        assertNull(cache[3])

        show(5, recycled = ad)
        assertSame(ad, cache[5])
        assertEquals(5, ad.tag)
        assertTrue(waitUntil { results.size == 3 && cache[5] == null })
    }

    @Test
    fun `the ad request rules - targeting, mrec sizes, the ad tag's custom parameters and the CCPA string`() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var error: LoadAdError? = null
        val listener = object : AdListener() {
            override fun onAdFailedToLoad(e: LoadAdError) { error = e }
        }
        AdLoader(activity, MREC_SIZE, Meta(ad_dfp_tagV2 = "/6499/station/news"), "4", "article", "1013", listener).loadNewAdRequest()
        assertTrue(waitUntil { error != null })
        // The ad stand-in names the targeting it was sent in its no-fill answer.
        assertTrue(error!!.message, error!!.message.endsWith("(targeting {pos=[4], pg_type=[article], coid=[1013]})"))
        // A tag that waits for the screen's own makes no request.
        assertNull(AdLoader(activity, MREC_SIZE, Meta(ad_dfp_tagV2 = "inherit"), "4", "article").loadNewAdRequest())

        val config = AppConfig(mrecSizes = listOf(300 to 250, 320 to 50))
        assertEquals(listOf(AdSize(300, 250), AdSize(320, 50)), getMrecSizes(true, config).toList())
        assertEquals(MREC_SIZE.toList(), getMrecSizes(false, config).toList())
        assertEquals(MREC_SIZE.toList(), getMrecSizes(true, AppConfig(mrecSizes = emptyList())).toList())

        // Added custom parameters join the tag's own, a repeated key takes the new value, blank ones are left out.
        assertEquals("https://ads.example/ads?iu=/1/v&cust_params=sect%3Dsports%26artid%3D7&sz=640x480",
            formatAdTagCustParams("https://ads.example/ads?iu=/1/v&cust_params=sect%3Dnews&sz=640x480",
                mapOf("sect" to "sports", "artid" to "7", "amznbid" to "")))
        assertEquals("https://ads.example/ads?iu=/1/v", formatAdTagCustParams("https://ads.example/ads?iu=/1/v", emptyMap()))
        assertEquals(listOf("1YY", null, null), listOf(true to true, true to false, false to true).map { createCCPAPrivacyString(it.first, it.second) })
    }
}

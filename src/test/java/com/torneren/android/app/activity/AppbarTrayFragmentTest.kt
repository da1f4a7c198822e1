/*
 * Tests the alert carousel in the main screen's app bar. Its ViewPager2 turns every five seconds,
 * and a page's play/pause button stops and restarts that. Each alert page opens its own target,
 * the nowcast banner opens NowcastActivity, and a sticky HeaderDataUpdatedEvent replaces the
 * alerts shown. Pages are found by the tag ALERT_CAROUSEL_FRAG_TAG plus their index, and opened
 * reads the intent a tap starts from Robolectric's shadow application.
 */
package com.torneren.android.app.activity

import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.elnefen.magnumapi.network.model.content.AlertBarData
import com.elnefen.magnumapi.network.model.content.NewsAlert
import com.elnefen.magnumapi.network.model.data.HeaderAlertsData
import com.torneren.android.app.*
import com.torneren.android.app.application.TestApplication.Companion.stubUrl
import com.torneren.android.app.feed.main.MainActivity
import com.torneren.android.app.support.events.postStickyEvent
import com.torneren.android.app.support.events.HeaderDataUpdatedEvent
import com.torneren.android.feature_article_details.ui.ArticleDetailActivity
import com.torneren.android.feature_closings.ui.ClosingsActivity
import com.torneren.android.feature_nowcast.ui.NowcastActivity
import java.time.Duration
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppbarTrayFragmentTest {

    /** Where the tap on [view] leads: the class name or, for the browser, the URL. */
    private fun opened(view: View): String? {
        val app = shadowOf(getApplication())
        // Drains intents started earlier, so the one read after the click is the tap's own.
        while (app.nextStartedActivity != null) continue
        view.performClick()
        waitUntil { app.peekNextStartedActivity() != null }
        // An explicit intent yields its component class; a browser intent has none, so its data
        // URL is returned.
        return app.nextStartedActivity.let { it.component?.className ?: it.dataString }
    }

    @Test
    fun `the alerts turn every 5 s until paused, each opens its target and the nowcast banner opens the newscast`() {
        val main = buildActivity(MainActivity::class.java).setup().get()
        val pager = main.findViewById<ViewPager2>(R.id.appbarAlertsPager)
        fun page(i: Int, id: Int) = pager.findViewWithTag<View>("ALERT_CAROUSEL_FRAG_TAG$i").findViewById<View>(id)
        // The first turn gets 20 s, because the carousel appears only after the feed's header data
        // loads.
        assertTrue(waitUntil(20_000) { pager.currentItem == 1 })
        // uptimeMillis is the looper clock that idleFor moves, so the gap between turns is
        // measured in simulated time: 5000 ms, within 500.
        val turned = SystemClock.uptimeMillis()
        assertTrue(waitUntil(20_000) { pager.currentItem == 2 })
        assertEquals(5_000.0, (SystemClock.uptimeMillis() - turned).toDouble(), 500.0)
        page(2, R.id.slidePlayPauseBt).performClick()
        val looper = shadowOf(Looper.getMainLooper())
        // 12 s covers more than two periods, yet the paused pager stays on page 2.
        looper.idleFor(Duration.ofSeconds(12))
        assertEquals(2, pager.currentItem)
        page(2, R.id.slidePlayPauseBt).performClick()
        // 5100 ms is just past one period after resuming, so the pager turns once. With four items
        // 3 % 4 is 3; with three it wraps to 0.
        looper.idleFor(Duration.ofMillis(5_100))
        // A severe weather alert joins the station's three while the weather has any.
        assertEquals(3 % pager.adapter!!.itemCount, pager.currentItem)

        fun tapAlert(i: Int): String? {
            // Jumping without smooth scroll, then waiting for the page's tag, makes sure the
            // page's fragment view exists before it is tapped.
            pager.setCurrentItem(i, false)
            waitUntil { pager.findViewWithTag<View>("ALERT_CAROUSEL_FRAG_TAG$i") != null }
            return opened(page(i, R.id.slideDescriptionTV))
        }
        assertEquals(ArticleDetailActivity::class.java.name, tapAlert(0))
        assertEquals(ClosingsActivity::class.java.name, tapAlert(1))
        // The third alert opens the browser, so opened returns the replacement's web URL.
        assertEquals("$stubUrl/web/1401", tapAlert(2))
        // The nowcast banner is the first child of its container.
        assertEquals(NowcastActivity::class.java.name, opened(main.findViewById<ViewGroup>(R.id.appbarNowcastContainer).getChildAt(0)))

        // A new list of alerts shows on the pages already made, with its own count.
        pager.setCurrentItem(0, false)
        // The event carries a single alert. It is posted sticky, so a receiver that registers
        // later still gets it.
        postStickyEvent(HeaderDataUpdatedEvent(HeaderAlertsData(AlertBarData(listOf(NewsAlert("Road closed", "detail", null)), 60), null, null)))
        assertTrue(waitUntil { (page(0, R.id.slideTitleTV) as TextView).text.toString() == "Road closed" })
        // The count reads position over total, so one alert gives "1 / 1".
        assertEquals("1 / 1", (page(0, R.id.slideCountTV) as TextView).text.toString())
    }
}

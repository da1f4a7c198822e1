/*
 * Checks what the analytics trackers hand to their SDKs by reading the app's log. appLog plants a
 * Timber tree that gathers every message. sent matches a hit's prefix and each key=value; a value
 * must sit between "{" or a space and "," or "}", so item_id=1013 does not match item_id=10134.
 * The tests cover an article's screen view, a feed tap-through valued by its distance from the
 * top, and national-desk meta rewritten to the station's host.
 */
package com.torneren.android.app.ads_analytics

import android.view.View
import com.elnefen.magnumapi.network.model.data.Meta
import com.torneren.android.app.ActivityFollower
import com.torneren.android.app.R
import com.torneren.android.app.feed.feed
import com.torneren.android.app.feed.holderAt
import com.torneren.android.app.feed.main.MainActivity
import com.torneren.android.app.feed.openFeed
import com.torneren.android.app.waitUntil
import com.torneren.android.feature_article_details.ui.openLink
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import timber.log.Timber

/** What the app logs from now on: each tracker logs the hit it hands to its SDK. */
private fun appLog(): MutableList<String> = CopyOnWriteArrayList<String>().also { log ->
    Timber.plant(object : Timber.Tree() {
        // Only the message is kept. The list copies on write because trackers may log from other
        // threads while the test reads it.
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { log += message }
    })
}

/** True when a hit logged as [hit] carries all of [params] ("key=value"). */
private fun List<String>.sent(hit: String, vararg params: String) =
    any { it.startsWith(hit) && params.all { p -> Regex("[{ ]${Regex.escape(p)}[,}]").containsMatchIn(it) } }

@RunWith(RobolectricTestRunner::class)
class AnalyticsServiceTest {

    @Test
    fun `a story's screen view reaches Google Analytics, Firebase with its custom dimensions, and Parse_ly`() {
        // Planted before the story opens, so the screen view logged on opening is caught.
        val log = appLog()
        ActivityFollower().openLink("content/article/1013")
        val url = "https://www.station.example/content/article/1013/water-main-break-floods-cambridge-street-snarls-morning-commute"
        val screen = "screen_name=article: Water main break floods Cambridge street, snarls morning commute"
        // Only the tracking-url line is waited for; the Google Analytics and Firebase lines are
        // checked at once after it.
        assertTrue(waitUntil { "Tracking url: $url" in log })
        assertTrue("$log", log.sent("Sending Google Analytics hit: page_view", screen, "page_location=$url", "item_id=1013", "content_type=article"))
        assertTrue("$log", log.sent("Sending FirebaseAnalytics screenview", screen, "content_id=1013", "media_type=ARTICLE",
            "collections_primary=undefined", "section_name=News", "subsection_name=Local", "collections_all=news,local"))
    }

    @Test
    fun `a feed tap-through is reported with its distance from the top of the feed`() {
        val main = openFeed<MainActivity>().get()
        // Back from the feed's end, the units are laid out (and measured) from the top down.
        main.holderAt(main.feed.itemCount - 1)
        // The value is the summed height of items 0 and 1, the units above the tapped story at 2.
        // Heights of 300 and 200 give value=500.
        val distance = (0..1).sumOf { main.holderAt(it).itemView.height }
        val story = main.holderAt(2).itemView
        // Planted after the feed has loaded, so the log holds only the hits from the tap.
        val log = appLog()
        story.findViewById<View>(R.id.storyTitleTv).performClick()
        assertTrue("$distance: $log", log.sent("Sending Google Analytics hit: navigation", "action=tapthrough", "value=$distance"))
    }

    @Test
    fun `the national desk's pages count on the station's host, and banner refreshes count apart`() {
        // The service is taken from Koin, as the app gets it.
        val analytics = get<IAnalyticsService>(IAnalyticsService::class.java)
        val log = appLog()
        val national = Meta(analytics_cat = "News", url = "https://national.example/story/7", sourceSite = "htv-national-desk", nav_context = arrayOf("News"))
        // isFromBanner adds _banner_refresh to the screen name built from analytics_cat "News".
        analytics.sendScreenView(national, null, null, isFromBanner = true)
        // The national.example URL is logged on the station's host, with the same path.
        assertTrue("$log", "Tracking url: https://www.station.example/story/7" in log)
        assertTrue("$log", log.sent("Sending Google Analytics hit: page_view", "screen_name=/News_banner_refresh"))
        // For national content, "News" appears as the subsection, and the source site is sent as
        // source_article.
        assertTrue("$log", log.sent("Sending FirebaseAnalytics screenview", "section_name=undefined", "subsection_name=News", "source_article=htv-national-desk"))
    }
}

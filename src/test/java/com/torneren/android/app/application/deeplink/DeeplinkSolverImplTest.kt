/*
 * Checks where the deep link solver sends each kind of link. The test first waits for the served
 * app config, whose menu carries section links such as native/closings. Each link in the map is
 * then handed to handleAppLink on one bare activity. The activities it started are drained from
 * that activity's shadow and rendered as simple class names plus a few chosen extras, which are
 * compared with the expected string. The wait must come first, because routes taken from the menu
 * only resolve once the served config has replaced the baked one.
 */
package com.torneren.android.app.application.deeplink

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.torneren.android.app.application.appconfig.AppConfigManager
import com.torneren.android.app.utils.DeeplinkSolver
import com.torneren.android.app.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Where each kind of app link leads, on the app config the server replacement serves. */
@RunWith(RobolectricTestRunner::class)
class DeeplinkSolverImplTest {

    @Test
    fun `each app link opens its screen and anything unknown the main feed`() {
        val koin = GlobalContext.get()
        // The served menu (with the sections) replaces the baked one shortly after the start.
        assertTrue(waitUntil { koin.get<AppConfigManager>().getAppConfig().menu.orEmpty().any { it.deeplink == "native/closings" } })
        val solver = koin.get<DeeplinkSolver>()
        // A plain Activity is only the context the solver starts screens from. Its shadow records
        // each intent it is asked to start.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val routes = mapOf(
            "mainfeed" to "MainActivity",
            "native/nowhere" to "MainActivity",
            "content/article" to "MainActivity",
            null to "MainActivity",
            "station://native/news/local?utm_source=newsletter" to "CustomFeedActivity feedType=news-local",
            "native/closings" to "ClosingsActivity",
            "weather" to "WeatherActivity",
            "weather/radar" to "WebViewActivity",
            "native/weather/radar" to "WebViewActivity",
            "content/article/1013" to "ArticleDetailActivity itemId=1013",
            // Pushes keep the content type as sent, in any case.
            "content/Video/1013" to "FullScreenVideoActivity coid=1013",
            "https://www.station.example/content/gallery/1301" to "GalleryActivity itemId=1301",
            "content/article/1003/content-map" to "UtilityMapActivity coid=1003",
            "alerts" to "WeatherAlertsActivity",
            "locationpermission" to "LocationDisclaimerActivity need_bg_permission=true, MainActivity"
        )
        // Each link's started intents are drained until none remain, so nothing from one link
        // carries into the next comparison.
        for ((link, screens) in routes) {
            solver.handleAppLink(activity, link?.let(Uri::parse), Intent())
            // generateSequence stops at the first null. A link that starts two screens, like
            // locationpermission, yields both in start order, joined by ", ".
            val started = generateSequence { shadowOf(activity).nextStartedActivity }.joinToString { it.describe() }
            // The link, or "null", is the assertion message, so a failure names the route that
            // broke.
            assertEquals("$link", screens, started)
        }
    }

    /**
     * Renders an intent as its class's simple name followed by " key=value" for each extra in
     * KEYS, sorted by key. For example, an ArticleDetailActivity intent with itemId 1013 gives
     * "ArticleDetailActivity itemId=1013". The component!! means every started intent must name
     * its class.
     */
    private fun Intent.describe(): String {
        val extras = extras?.let { e -> e.keySet().filter { it in KEYS }.sorted().joinToString("") { " $it=${e.get(it)}" } }.orEmpty()
        return component!!.className.substringAfterLast('.') + extras
    }

    private companion object {
        /**
         * Only these extras are compared; any other extras the solver adds are ignored.
         */
        val KEYS = setOf("feedType", "itemId", "coid", "need_bg_permission")
    }
}

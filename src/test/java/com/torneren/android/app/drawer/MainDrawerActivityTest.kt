/*
 * Checks the navigation drawer built from the served menu. The test waits for the served config
 * (it has a Weather Alerts entry), then opens MainActivity. Entries are triggered by title through
 * performIdentifierAction, and the intent each one starts is read back from the application's
 * shadow.
 */
package com.torneren.android.app.drawer

import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import com.google.android.material.navigation.NavigationView
import com.torneren.android.app.*
import com.torneren.android.app.application.AppConstants.BUNDLE_ARG_APP_BAR_TITLE
import com.torneren.android.app.application.AppConstants.BUNDLE_ARG_FEED_TYPE
import com.torneren.android.app.application.Application
import com.torneren.android.app.application.TestApplication.Companion.stubUrl
import com.torneren.android.app.feature_webview.WebViewActivity
import com.torneren.android.app.feed.custom.CustomFeedActivity
import com.torneren.android.app.feed.main.MainActivity
import com.torneren.android.feature_search.ui.SearchActivity
import com.torneren.android.feature_weather_alerts.ui.WeatherAlertsActivity
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainDrawerActivityTest {

    /**
     * Flattens the menu depth-first, each item followed by its submenu's items, so entries inside
     * groups are also found by title.
     */
    private fun Menu.items(): List<MenuItem> = (0 until size()).flatMap { listOf(getItem(it)) + getItem(it).subMenu?.items().orEmpty() }

    @Test
    fun `the drawer holds the config's menu and each entry opens its screen`() {
        val app = getApplication() as Application
        assertTrue(waitUntil { app.appConfig.menu.orEmpty().any { it.title == "Weather Alerts" } })
        val menu = buildActivity(MainActivity::class.java).setup().get().findViewById<NavigationView>(R.id.drawerNavigationView).menu
        fun open(title: String): Intent {
            // Drains intents started earlier, so the one read after the click belongs to this
            // entry.
            while (shadowOf(app).nextStartedActivity != null) continue
            menu.performIdentifierAction(menu.items().first { it.title == title }.itemId, 0)
            return shadowOf(app).nextStartedActivity
        }
        fun Intent.opens() = component?.className
        // Class and key extra are compared as one list, so a failure shows both at once.
        open("Local").let { assertEquals(listOf(CustomFeedActivity::class.java.name, "news-local"), listOf(it.opens(), it.getStringExtra(BUNDLE_ARG_FEED_TYPE))) }
        open("Search").let { assertEquals(listOf(SearchActivity::class.java.name, "Search"), listOf(it.opens(), it.getStringExtra(BUNDLE_ARG_APP_BAR_TITLE))) }
        // Web entries carry their URL, built on the server base, in the "url" extra.
        open("Contests").let { assertEquals(listOf(WebViewActivity::class.java.name, "$stubUrl/web/1401"), listOf(it.opens(), it.getStringExtra("url"))) }
        // An entry with no type, only a deep link
        assertEquals(WeatherAlertsActivity::class.java.name, open("Weather Alerts").opens())
    }
}

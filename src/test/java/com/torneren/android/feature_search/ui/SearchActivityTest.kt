/*
 * Runs the search screen against the stub content server. One test reaches search from the main
 * screen's drawer, pages through every hit, clears the query, and opens an article and a web link.
 * The other points the API at dead addresses to reach the error and timeout views, then retries
 * from them. Expected titles come straight from the server, so the asserts hold for whatever it
 * serves.
 */
package com.torneren.android.feature_search.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.google.gson.JsonParser
import com.torneren.android.app.ActivityFollower
import com.torneren.android.app.application.AppConstants
import com.torneren.android.app.application.TestApplication.Companion.stubUrl
import com.torneren.android.app.data.network.Api
import com.torneren.android.app.launcherIntent
import com.torneren.android.app.scrolledText
import com.torneren.android.app.shownTextViews
import com.torneren.android.app.utils.SharedPrefsUtils
import com.torneren.android.app.waitUntil
import com.torneren.android.feature_article_details.ui.ArticleDetailActivity
import com.torneren.android.feature_search.R
import java.net.ServerSocket
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.ContentApi

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val follower = ActivityFollower()

    /** The titles the content server finds for [q], all pages. */
    private fun serverTitles(q: String): List<String> = generateSequence(1) { it + 1 }.map { page ->
        JsonParser.parseString(URL("$stubUrl/${ContentApi.station}/search?q=$q&page=$page").readText())
            .asJsonObject["data"].asJsonObject["hits"].asJsonArray.map { it.asJsonObject["title"].asString }
    }.takeWhile { it.isNotEmpty() }.flatten().toList()

    private fun Activity.submit(query: String) {
        // Fires the search action as if it were pressed on the keyboard.
        findViewById<EditText>(R.id.searchEdit).apply { setText(query) }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    private fun Activity.tapRow(title: String): Intent? {
        // Only what the tap starts: the feed's notification permission request is still queued.
        shadowOf(app).clearNextStartedActivities()
        (shownTextViews(this).first { it.text == title }.parent as View).performClick()
        // Returns the intent the tap started, or null if none arrived within the wait.
        return if (waitUntil { shadowOf(app).peekNextStartedActivity() != null }) shadowOf(app).nextStartedActivity else null
    }

    @Test
    fun `from the drawer a keyword lists the server's hits page by page, clear empties them, a hit opens its story or page`() {
        // With a screen reader on, the search button is shown too.
        shadowOf(app.getSystemService(AccessibilityManager::class.java)).setEnabled(true)
        // Skips the walkthrough so the launcher lands on the main screen.
        SharedPrefsUtils.skipWalkthrough = true
        follower.start(launcherIntent())
        val main = follower.next()!!
        main.findViewById<DrawerLayout>(com.torneren.android.app.R.id.drawerLayout).openDrawer(GravityCompat.START, false)
        val menu = main.findViewById<NavigationView>(com.torneren.android.app.R.id.drawerNavigationView).getChildAt(0) as RecyclerView
        // Search is the drawer's last entry, so the menu is scrolled to the end to lay it out.
        menu.scrollToPosition(menu.adapter!!.itemCount - 1)
        // A condition that never holds turns this into a fixed wait while the scrolled menu
        // settles.
        waitUntil(300) { false }
        (shownTextViews(main, menu).first { it.text == "Search" }.parent as View).performClick()
        val search = follower.next()!!
        assertTrue(search is SearchActivity)

        val list = search.findViewById<RecyclerView>(R.id.recyclerView)
        val spinner = search.findViewById<View>(R.id.loadingSpinner)
        search.submit("   ")
        // A blank query starts no search, so neither the spinner nor the list shows.
        assertFalse(spinner.isShown || list.isShown)

        val all = serverTitles("the")
        search.submit("the")
        // The first page holds ten hits, including the server's first title.
        assertTrue(waitUntil { list.adapter?.itemCount == 10 && all[0] in shownTextViews(search, list).map { it.text } })
        repeat(4) {
            // Each scroll to the last row asks for the next page. Waiting for the spinner to go
            // lets that page land before the next round.
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            waitUntil { !spinner.isShown }
        }
        // Four rounds are expected to reach every hit the server has.
        assertEquals(all.size, list.adapter!!.itemCount)
        assertTrue(scrolledText(search, list).containsAll(all))

        assertTrue(search.findViewById<View>(R.id.search_query_reset).performClick())
        // Clearing empties the field and hides the list.
        assertTrue(search.findViewById<EditText>(R.id.searchEdit).text.isEmpty() && !list.isShown)

        search.findViewById<EditText>(R.id.searchEdit).setText("tickets")
        assertTrue(search.findViewById<View>(R.id.searchExecuteBt).performClick())
        // "tickets" finds two hits: an article and a link.
        assertTrue(waitUntil { list.adapter?.itemCount == 2 })
        val story = search.tapRow("Film festival returns to the waterfront with 60 new films")!!
        // An article hit opens the article screen with its coid.
        assertEquals(ArticleDetailActivity::class.java.name to 1010, story.component?.className to story.getIntExtra(AppConstants.BUNDLE_ARG_ITEM_ID, 0))
        val page = search.tapRow("Enter to win tickets to the summer concert series")!!
        // A link hit starts a view intent for its URL on the stub server.
        assertEquals(Intent.ACTION_VIEW to "$stubUrl/web/1401", page.action to page.dataString)
    }

    @Test
    fun `an error or a timeout shows its view and a tap on it searches again`() {
        val search = follower.start(Intent(app, SearchActivity::class.java))
        val list = search.findViewById<RecyclerView>(R.id.recyclerView)
        fun serveFrom(hostAndPort: String) = Api.instance.setEnvironment("http", hostAndPort, ContentApi.station)
        // Gives a port whose socket is already closed, so connecting is refused and the error view
        // shows.
        val closed = ServerSocket(0).use { it.localPort }
        // This socket stays open but never answers, so the request times out and the timeout view
        // shows.
        ServerSocket(0).use { silent ->
            for ((port, view) in listOf(closed to R.id.errorContainer, silent.localPort to R.id.errorTimeoutContainer)) {
                serveFrom("127.0.0.1:$port")
                search.submit("storm")
                // A timeout can take a while to happen, hence the longer wait.
                assertTrue(waitUntil(20_000) { search.findViewById<View>(view).isShown })
                // Points back at the stub server, taking the host and port from its URL.
                serveFrom(stubUrl.substringAfter("://"))
                search.findViewById<View>(view).performClick()
                // The tap runs "storm" again, and it now gets the server's hits.
                assertTrue(waitUntil { list.isShown && list.adapter?.itemCount == serverTitles("storm").size })
            }
        }
    }
}

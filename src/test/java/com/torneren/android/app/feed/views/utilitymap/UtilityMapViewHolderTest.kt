/*
 * Runs the home feed's utility map unit end to end under Robolectric and checks what its cards,
 * filters, buttons and carousel do. The helpers locate the unit, its ViewPager2 carousel and
 * single cards afresh on each call, and places() asks the test server how many places a category
 * list has, so counts are compared with the server's answer rather than fixed numbers. One test
 * filters, resets and searches again; one taps the location button after a far-off position; one
 * passes a selection back from the full-screen map through an activity result; one drives
 * CarouselHelper directly. Every test assigns main first, because each helper reads it.
 */
package com.torneren.android.app.feed.views.utilitymap

import android.Manifest
import android.location.Location
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.elnefen.magnumapi.network.model.unit.UtilityMapUnit
import com.google.gson.JsonParser
import com.torneren.android.app.R
import com.torneren.android.app.application.Application
import com.torneren.android.app.application.TestApplication
import com.torneren.android.app.feed.feed
import com.torneren.android.app.feed.holderAt
import com.torneren.android.app.feed.main.MainActivity
import com.torneren.android.app.feed.openFeed
import com.torneren.android.app.feed.screen
import com.torneren.android.app.feed.tap
import com.torneren.android.app.feed.views.utilitymap.carousel.CarouselHelper
import com.torneren.android.app.feed.views.utilitymap.carousel.CarouselInteractionListener
import com.torneren.android.app.feed.views.utilitymap.model.UtilityMapItem
import com.torneren.android.app.waitUntil
import com.torneren.android.feature_article_details.ui.ArticleDetailActivity
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The utility map unit of the home feed, on the query handler's places (no map tiles without Play services). */
@RunWith(RobolectricTestRunner::class)
class UtilityMapViewHolderTest {
    /**
     * Set by each test before any helper runs; reading this lateinit property earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var main: MainActivity
    /** The map unit, found by its position: a search from the top would rebind it and lose the card shown. */
    private fun map() = main.holderAt((0 until main.feed.itemCount).first { main.feed.getItem(it) is UtilityMapUnit }).itemView
    /**
     * Looked up anew on each call, so it follows the unit's current view after a rebind.
     */
    private fun cards() = map().findViewById<ViewPager2>(R.id.utilityMapCarousel)
    /**
     * Returns the laid-out view of the card at position: it jumps there without animation, then
     * waits for ViewPager2's inner RecyclerView (its first child) to hold a view holder at that
     * adapter position.
     */
    private fun card(position: Int): View {
        cards().setCurrentItem(position, false)
        val pages = cards().getChildAt(0) as RecyclerView
        waitUntil { pages.findViewHolderForAdapterPosition(position) != null }
        // If no holder ever appeared, the !! throws here instead of handing back a wrong view.
        return pages.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The map's state as the feed keeps it. */
    private fun state() = main.feed.utilityMapViewModel.getExistingStateForIdOrCreateNewOne(
        (0 until main.feed.itemCount).firstNotNullOf { (main.feed.getItem(it) as? UtilityMapUnit)?.tag }
    )

    /** The places the query handler has around the station in [categories]. */
    private fun places(categories: String) = JsonParser.parseString(
        URL("${TestApplication.stubUrl}/vicini/query?lat=42.3539&lon=-71.1337&radius=40000&categories=$categories").readText()
    ).asJsonObject["data"].asJsonObject["items"].asJsonArray.size()

    /**
     * Checks that the cards load, that a tap opens a story, that a Crime-only filter narrows the
     * cards, that a reset brings them all back and that "Search here" makes a new map state.
     */
    @Test
    fun `cards show the server's places, open their stories, and filters apply, reset and fetch again`() {
        main = openFeed<MainActivity>().get()
        // "1,2,3,4" is the unfiltered category list, so the carousel must hold every place the
        // server returns for it.
        assertTrue(waitUntil { cards().adapter?.itemCount == places("1,2,3,4") })
        // The story is fetched before its screen opens.
        main.tap(card(1))
        assertTrue(waitUntil { shadowOf(main).nextStartedActivity.screen == ArticleDetailActivity::class.java.name })

        map().findViewById<View>(R.id.utilityMapFilterButton).performClick()
        val boxes = map().findViewById<ViewGroup>(R.id.filterCategoriesContainer)
        (0 until boxes.childCount).map { boxes.getChildAt(it) as CheckBox }.filter { it.text != "Crime" }.forEach { it.performClick() }
        map().findViewById<View>(R.id.filterApplyBt).performClick()
        assertTrue(waitUntil { cards().adapter?.itemCount == places("2") })
        // Card 0's category label shows that filtering, not just the count, took effect.
        assertEquals("Crime", card(0).findViewById<TextView>(R.id.carouselItemCategoryTv).text.toString())

        // Reopens the filter panel, since it is read from the unit's current view; reset and apply
        // must restore the full category list.
        map().findViewById<View>(R.id.utilityMapFilterButton).performClick()
        map().findViewById<View>(R.id.filterResetBt).performClick()
        map().findViewById<View>(R.id.filterApplyBt).performClick()
        assertTrue(waitUntil { cards().adapter?.itemCount == places("1,2,3,4") })

        // "Search here" asks again for the place the map shows.
        val before = state()
        map().findViewById<View>(R.id.searchButton).performClick()
        // Identity comparison: a new state object counts as a new search even if its contents
        // equal the old one.
        assertTrue(waitUntil { state() !== before })
    }

    /**
     * Checks that the location button, given a position far from the station, shows the
     * station-too-far message.
     */
    @Test
    fun `the location button tells a user far from the station that the map is elsewhere`() {
        main = openFeed<MainActivity>().get()
        // Permissions are granted before the location arrives and before the button is clicked, so
        // the button can read the position.
        shadowOf(main.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The device reports a fix in Hartford, about 150 km away.
        Application.INSTANCE.appInstanceFusedLocationHelper.onLocationChanged(Location("network").apply { latitude = 41.7658; longitude = -72.6734 })
        map().findViewById<View>(R.id.utilityMapLocationButton).performClick()
        val message = map().findViewById<View>(R.id.stationTooFarLayoutTimer).findViewById<TextView>(R.id.stationTooFarTextView)
        // The message must be visible and equal the string resource formatted with "station" as
        // its argument.
        assertTrue(message.isShown && message.text.toString() == main.getString(R.string.utility_map_station_too_far, "station"))
    }

    /**
     * Checks that the card picked in the full-screen map becomes the feed carousel's current card
     * after collapsing.
     */
    @Test
    fun `expand opens the full-screen map, and the card picked there is picked in the feed`() {
        main = openFeed<MainActivity>().get()
        // More than two cards are needed so that index 2 exists in both carousels.
        assertTrue(waitUntil { (cards().adapter?.itemCount ?: 0) > 2 })
        // tap returns the intent the expand button started; it is reused below to build the
        // activity and to match the result.
        val open = main.tap(map().findViewById(R.id.utilityMapExpandButton))!!
        // Robolectric does not launch started activities by itself, so the full-screen map is
        // built from the same intent.
        val full = Robolectric.buildActivity(UtilityMapActivity::class.java, open).setup().get()
        val fullCards = full.findViewById<ViewPager2>(R.id.utilityMapCarousel)
        assertTrue(waitUntil { (fullCards.adapter?.itemCount ?: 0) > 2 })
        fullCards.setCurrentItem(2, false)
        full.findViewById<View>(R.id.utilityMapCollapseButton).performClick()
        // Collapsing finishes the full-screen activity, which is what lets it return a result.
        assertTrue(full.isFinishing)
        // Robolectric also does not deliver results, so the full-screen activity's result code and
        // intent are handed to main for the original request.
        shadowOf(main).receiveResult(open, shadowOf(full).resultCode, shadowOf(full).resultIntent)
        assertTrue(waitUntil { cards().currentItem == 2 })
    }

    /**
     * Drives CarouselHelper alone, on a ViewPager2 that is not attached, using the places the
     * feed's map state already holds.
     */
    @Test
    fun `a pin selects its card, and a place not on the cards changes nothing`() {
        main = openFeed<MainActivity>().get()
        assertTrue(waitUntil { (cards().adapter?.itemCount ?: 0) > 2 })
        val selected = mutableListOf<UtilityMapItem>()
        val carousel = CarouselHelper(object : CarouselInteractionListener {
            override fun onCarouselItemSelected(item: UtilityMapItem) { selected += item }
            override fun onCarouselItemClicked(item: UtilityMapItem) = Unit
            override fun onCarouselItemShareClicked(item: UtilityMapItem) = Unit
        })
        carousel.setupViewPager(ViewPager2(main))
        val items = state().mapItems
        // The second argument preselects a card, so selectedItem is items[1] before any listener
        // call.
        carousel.setItems(items, items[1])
        assertEquals(items[1], carousel.selectedItem)
        carousel.selectItem(items[2])
        // Only the last callback is checked, so any call made while the items were set does not
        // matter.
        assertEquals(listOf(items[2]), selected.takeLast(1))
        assertEquals(items[2], carousel.selectedItem)
        // A copy whose contentId matches no card leaves the selection on items[2].
        carousel.selectItem(items[0].copy(contentId = -1))
        assertEquals(items[2], carousel.selectedItem)
    }
}

/*
 * Drives SearchLocationActivity end to end under Robolectric. It covers reaching the screen from
 * MainActivity's feed, name and zip queries, recent locations, the current-location flow through
 * LocationDisclaimerActivity, and the error and timeout views. Steps share state through
 * ActiveZipTracker.activeZip: a pick sets it, and the feed reads it when it comes back. The
 * helpers build the screen, set the SearchView text, and poll the visible text with waitUntil,
 * whose Boolean result each assertTrue checks.
 */
package com.torneren.android.feature_search_location.ui

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.torneren.android.app.application.TestApplication.Companion.stubUrl
import com.torneren.android.app.application.appconfig.AppConfigManager
import com.torneren.android.app.clickText
import com.torneren.android.app.feed.main.MainActivity
import com.torneren.android.app.utils.SharedPrefsUtils
import com.torneren.android.app.utils.location.ActiveZipTracker
import com.torneren.android.app.visibleText
import com.torneren.android.app.waitUntil
import com.torneren.android.feature_location_disclaimer.ui.LocationDisclaimerActivity
import com.torneren.android.feature_search_location.R
import java.net.ServerSocket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class SearchLocationActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * setup() carries the activity through creation to a resumed, visible state, so its views can
     * be searched and clicked.
     */
    private fun open(): Activity = Robolectric.buildActivity(SearchLocationActivity::class.java, SearchLocationActivity.createIntent(app)).setup().get()

    /**
     * setQuery with submit false only changes the text, so results come from the query text as
     * typing would produce them.
     */
    private fun Activity.type(query: String) = findViewById<SearchView>(R.id.searchView).setQuery(query, false)

    /**
     * Polls until every given text is visible at the same time, not one after another.
     */
    private fun Activity.shows(vararg texts: String) = waitUntil { visibleText(this).containsAll(texts.toList()) }

    @Test
    fun `from the feed, typing lists zippy's places and picking one reloads the feed for it`() {
        SharedPrefsUtils.skipWalkthrough = true
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val feed = main.get().findViewById<RecyclerView>(com.torneren.android.app.R.id.mainFeedRecycler)
        // Re-scrolling on each poll keeps the row at position 1 laid out once the feed data
        // arrives. The feed writes the place without parentheses, unlike the search rows.
        fun weatherUnitShows(place: String) = waitUntil { feed.scrollToPosition(1); place in visibleText(main.get()) }
        assertTrue(weatherUnitShows("Allston, MA 02134") && clickText(main.get(), "Change location"))
        // The intent the feed's tap started is read back from the application shadow, so the
        // search screen runs on exactly what the feed sent.
        val intent = shadowOf(app).nextStartedActivity
        val search = Robolectric.buildActivity(SearchLocationActivity::class.java, intent).setup().get()
        // MainActivity is paused and stopped as it would be when covered, so restart().resume()
        // later replays the return to it.
        main.pause().stop()
        // With an empty query the screen lists recent locations, which already hold the active
        // Allston zip.
        assertTrue(search.shows("Use my current location", "RECENT LOCATIONS", "Allston, MA (02134)"))
        // A city once by its name; a zip query shows the zips.
        search.type("bos")
        // Boston has two zips (02108 and 02115, as the next query shows), yet a name query gives a
        // single "Boston, MA" row with no zip.
        assertTrue(search.shows("Boston, MA") && "Boston, MA (02108)" !in visibleText(search))
        search.type("021")
        // A digit query lists each matching zip as its own row, with the zip in the name.
        assertTrue(search.shows("Boston, MA (02108)", "Boston, MA (02115)", "Cambridge, MA (02139)"))
        search.type("zzz")
        assertTrue(search.shows("No locations found. Check the spelling or try a zip code."))
        search.type("")
        assertTrue(search.shows("Allston, MA (02134)"))
        search.type("cambridge")
        assertTrue(search.shows("Cambridge, MA") && clickText(search, "Cambridge, MA"))
        // Picking the "Cambridge, MA" row finishes the screen and sets the active zip to that
        // row's zip, 02139.
        assertTrue(search.isFinishing && ActiveZipTracker.activeZip == "02139")

        main.restart().resume()
        assertTrue(weatherUnitShows("Cambridge, MA 02139"))
        // A fresh screen now lists the earlier place and the newly picked one among its recent
        // locations.
        assertTrue(open().shows("Allston, MA (02134)", "Cambridge, MA (02139)"))
    }

    @Test
    @Config(shadows = [ZipTableGeocoder::class])
    fun `use my location asks for the permission and picks the zip of where the device is`() {
        val search = open()
        assertTrue(clickText(search, "Use my current location"))
        // The disclaimer was started for a result. Its intent is reused both to build the
        // disclaimer and to hand its result back.
        val asked = shadowOf(search).nextStartedActivityForResult
        val disclaimer = Robolectric.buildActivity(LocationDisclaimerActivity::class.java, asked.intent).setup().get()
        assertTrue(clickText(disclaimer, "Continue"))
        // The permission is granted on the application shadow before the result callback runs, so
        // any permission check made from that callback sees it as held.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        disclaimer.onRequestPermissionsResult(0x2F, arrayOf(ACCESS_FINE_LOCATION), intArrayOf(PERMISSION_GRANTED))
        // Delivers the disclaimer's result code to the search screen, as the framework would when
        // the disclaimer closes.
        shadowOf(search).receiveResult(asked.intent, shadowOf(disclaimer).resultCode, null)
        // The device is in Cambridge.
        val locationManager = shadowOf(app.getSystemService(LocationManager::class.java))
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val here = Location(LocationManager.GPS_PROVIDER).apply { latitude = 42.3647; longitude = -71.1042 }
        // The location is simulated again on each poll, so an update reaches the screen whenever
        // it starts listening. The wait ends when the pick finishes the screen.
        assertTrue(waitUntil { locationManager.simulateLocation(here); search.isFinishing })
        assertEquals("02139", ActiveZipTracker.activeZip)

        // Now the empty search shows where the device is, and picks it on a tap.
        ActiveZipTracker.onUserSelectedZip("02134")
        val again = open()
        assertTrue(again.shows("CURRENT LOCATION", "Cambridge, MA (02139)"))
        again.findViewById<View>(R.id.currentLocationLayout).performClick()
        assertTrue(again.isFinishing && ActiveZipTracker.activeZip == "02139")
    }

    @Test
    fun `an error shows its view and a tap retries, a timeout shows the timeout view`() {
        // Keeps Koin's current AppConfigManager so the replacement can delegate everything to it
        // except the zippy URL.
        val config = GlobalContext.get().get<AppConfigManager>()
        // use closes the socket right after taking its free port, so nothing listens there and the
        // first search fails.
        var zippy = "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}"
        loadKoinModules(module {
            // getAppConfig reads the zippy variable on every call, so reassigning it later
            // redirects searches without reloading modules.
            single<AppConfigManager> { object : AppConfigManager by config { override fun getAppConfig() = config.getAppConfig().copy(zippy = zippy) } }
        })
        val search = open()
        search.type("bos")
        assertTrue(search.shows("Something went wrong. Tap to try again."))
        zippy = "$stubUrl/zippy"
        // Tapping the error view retries the same query, now against `$stubUrl/zippy`.
        search.findViewById<View>(R.id.searchLocationErrorView).performClick()
        assertTrue(search.shows("Boston, MA"))
        // This socket stays open for the block but never accepts or answers, so the search waits
        // without a reply. The 20-second poll leaves room for the timeout view to appear.
        ServerSocket(0).use { silent ->
            zippy = "http://127.0.0.1:${silent.localPort}"
            search.type("cam")
            assertTrue(waitUntil(20_000) { search.findViewById<View>(R.id.searchLocationErrorTimeoutView).isShown })
        }
    }
}

/*
 * Tests what MainActivity inherits from BaseFeedActivity: reloading by pull to refresh and on
 * return, the timeout and generic error views with tap to retry, and the locate-me button's
 * permission, disabled-location and geocoding paths. Each step acts on the screen and then polls
 * with waitUntil, because loads and location answers arrive through asynchronous work, not within
 * the call that starts them. The locate-me test swaps Geocoder for CambridgeGeocoder through
 * @Config, so any simulated fix resolves to zip 02139. The tests also change shared state through
 * Api.instance.setEnvironment and ActiveZipTracker.
 */
package com.torneren.android.app.feed

import android.Manifest
import android.app.ProgressDialog
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.torneren.android.app.R
import com.torneren.android.app.application.TestApplication
import com.torneren.android.app.data.network.Api
import com.torneren.android.app.feed.main.MainActivity
import com.torneren.android.app.feed.views.WeatherHomeViewHolder
import com.torneren.android.app.utils.location.ActiveZipTracker
import com.torneren.android.app.waitUntil
import com.torneren.android.feature_location_disclaimer.ui.LocationDisclaimerActivity
import java.net.InetAddress
import java.net.ServerSocket
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** What every feed screen does for its feed and location, shown on the home feed. */
@RunWith(RobolectricTestRunner::class)
class BaseFeedActivityTest {
    /**
     * The Robolectric application, used for strings, permission grants and the location service.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun `pull to refresh reloads, and coming back reloads for a zip changed meanwhile`() {
        val controller = openFeed<MainActivity>()
        val main = controller.get()
        // The first item is kept so the later identity check (!==) proves the adapter received a
        // new object. A reload returning identical content still passes.
        val first = main.feed.getItem(0)
        main.findViewById<SwipeRefreshLayout>(R.id.mainFeedRefreshLayout).run {
            pull()
            assertTrue(isRefreshing)
            // The spinner hands on to the listener when its animation ends, which Robolectric never draws.
            (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(this) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
            // Both conditions must hold: a new first item and the spinner turned off by the
            // finished load.
            assertTrue(waitUntil { main.feed.getItem(0) !== first && !isRefreshing })
        }
        // The zip changes while the screen is paused, so the reload can only come from the resume
        // path, which here must notice 02139.
        controller.pause()
        ActiveZipTracker.onUserSelectedZip("02139")
        controller.resume()
        assertTrue(waitUntil { main.feed.weatherData?.zip == "02139" })
    }

    @Test
    fun `a timeout or a server error shows its error view, and a tap on it loads the feed again`() {
        val station = app.getString(R.string.api_station)
        // Port 0 binds a free loopback port with a backlog of 50. Nothing ever accepts or answers,
        // so connections are made but no response comes, giving a timeout rather than a refused
        // connection.
        val silent = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
        Api.instance.setEnvironment("http", "127.0.0.1:${silent.localPort}", station)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The 25-second limit leaves room for the client's timeout to elapse.
        assertTrue(waitUntil(25_000) { main.getErrorTimeoutView().isShown })
        // Once the socket is closed, the retry reaches a closed port. The next load fails without
        // a timeout and so shows the generic error view.
        silent.close()
        main.tap(main.getErrorTimeoutView())
        assertTrue(waitUntil { main.getErrorView().isShown })
        // setEnvironment takes host:port without the scheme, so the scheme is stripped from
        // stubUrl to point back at the server that answers.
        Api.instance.setEnvironment("http", TestApplication.stubUrl.substringAfter("://"), station)
        main.tap(main.getErrorView())
        assertTrue(waitUntil { main.feedShown() && !main.getErrorView().isShown })
    }

    @Test
    @Config(shadows = [CambridgeGeocoder::class])
    fun `locate me finds the zip of the device and reloads for it, or says why it cannot`() {
        val main = openFeed<MainActivity>().get()
        // The button is looked up afresh on each call through holder(), which scrolls the weather
        // unit to the top first.
        fun locateMe() = main.holder<WeatherHomeViewHolder>().itemView.findViewById<View>(R.id.locateMeBt)
        // Without the permission the disclaimer asks first; declined, the feed says so.
        val ask = main.tap(locateMe())!!
        assertEquals(LocationDisclaimerActivity::class.java.name, ask.screen)
        val disclaimer = Robolectric.buildActivity(LocationDisclaimerActivity::class.java, ask).setup().get()
        disclaimer.findViewById<View>(R.id.locationDisclaimer_declineBT).performClick()
        // Hands the disclaimer's result code back to the feed as if it had returned, with no data
        // intent.
        shadowOf(main).receiveResult(ask, shadowOf(disclaimer).resultCode, null)
        assertTrue(waitUntil { lastToast() == main.getString(R.string.loc_error_no_permission) })

        // Only fine and coarse location are granted, which is enough for a foreground fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locations = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        locations.setLocationEnabled(false)
        locateMe().performClick()
        assertTrue(waitUntil { lastToast() == main.getString(R.string.loc_error_disabled) })

        locations.setLocationEnabled(true)
        // The network provider is enabled because the simulated fix below comes from that
        // provider.
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        locateMe().performClick()
        // Reads the newest dialog on each call; it is null when that dialog is not a
        // ProgressDialog.
        val dialog = { ShadowDialog.getLatestDialog() as? ProgressDialog }
        assertTrue(waitUntil { dialog()?.isShowing == true })
        assertEquals(main.getString(R.string.loc_dialog_message), shadowOf(dialog()).message.toString())
        val cambridge = Location(LocationManager.NETWORK_PROVIDER).apply { latitude = 42.3647; longitude = -71.1042 }
        // The fix is simulated on every poll, so a location request registered after the first
        // poll still gets one. Polling ends once the feed has reloaded for 02139 and the progress
        // dialog is gone.
        assertTrue(waitUntil { locations.simulateLocation(cambridge); main.feed.weatherData?.zip == "02139" && dialog()?.isShowing == false })
        assertEquals("02139", ActiveZipTracker.activeZip)
    }

    /** The device's geocoder, which places every location in Cambridge. */
    @Implements(Geocoder::class)
    class CambridgeGeocoder {
        /**
         * Replaces Geocoder.getFromLocation and ignores all its arguments. It returns one US
         * address carrying only the postal code.
         */
        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
            listOf(Address(Locale.US).apply { postalCode = "02139" })
    }

    /** A finger drags the list down from its top and lets go. */
    private fun View.pull() {
        // All events share one down time, t, and their event times are offsets from it.
        val t = SystemClock.uptimeMillis()
        val x = width / 2f
        dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10f, 0))
        // Ten moves, 16 ms apart, each 60 px lower: from y=10 to 70, 130, and on to 610. That
        // makes a 600 px drag straight down the centre.
        for (step in 1..10) dispatchTouchEvent(MotionEvent.obtain(t, t + step * 16, MotionEvent.ACTION_MOVE, x, 10f + step * 60, 0))
        // Lifts at 200 ms and at y=610, the last move's position, so there is no extra motion on
        // release.
        dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, 610f, 0))
    }
}

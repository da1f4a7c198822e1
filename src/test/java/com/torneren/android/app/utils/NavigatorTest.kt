/*
 * Drives the app's screens under Robolectric and checks what each one shows or which screen a tap
 * starts. ActivityFollower opens deep links and hands back each activity started after a step. The
 * first test walks one chain of screens in order, so each step runs from the activity the previous
 * step left open. The second test starts the main feed, waits for it to fill, then taps stories by
 * title and reads the intent each tap started.
 */
package com.torneren.android.app.utils

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Intent
import android.webkit.WebView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.magnumapi.network.model.content.support.MediaStub
import com.torneren.android.app.ActivityFollower
import com.torneren.android.app.R
import com.torneren.android.app.application.AppConstants
import com.torneren.android.app.application.TestApplication.Companion.stubUrl
import com.torneren.android.app.clickText
import com.torneren.android.app.feed.main.MainActivity
import com.torneren.android.app.utils.location.ActiveZipTracker
import com.torneren.android.app.videoplayer.fragment.HTVCoreVideoPlayerFragment
import com.torneren.android.app.visibleText
import com.torneren.android.app.waitUntil
import com.torneren.android.feature_article_details.ui.openLink
import com.torneren.android.feature_article_details.ui.tapInList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The screens that the feed's units, the alert bar and app links open, each showing what it is handed. */
@RunWith(RobolectricTestRunner::class)
class NavigatorTest {
    /**
     * A getter, so each use reads the application Robolectric holds for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Tracks the activities the tests start; next() is read with !!, so a screen that never
     * started fails the test at that line.
     */
    private val follower = ActivityFollower()

    /**
     * Pairs a screen's title with the last URL its WebView loaded, so one assertEquals checks
     * both; the activity must have a view with id webView.
     */
    private fun page(activity: android.app.Activity) = activity.title.toString() to
        shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl

    @Test
    fun `each screen shows what its caller hands it`() {
        // Set before any screen opens, so the alerts screen opened next already has a selected
        // zip.
        ActiveZipTracker.onUserSelectedZip("02601")
        val alerts = follower.openLink("alerts")
        // waitUntil polls until the condition holds and returns whether it did; asserting the
        // result makes a timeout fail here, not at a later check.
        assertTrue(waitUntil { visibleText(alerts).containsAll(listOf("Tropical Storm Watch", "High Surf Advisory")) })

        assertEquals("Interactive Radar" to "$stubUrl/web/radar", page(follower.openLink("native/weather/radar")))
        // Started with the alerts activity as context; the stub's title and link_url must come
        // back as the new screen's title and loaded URL.
        Navigator.startHurricaneActivity(alerts, MediaStub(title = "Tropical Storm Ada", link_url = "$stubUrl/web/hurricane-center"))
        assertEquals("Tropical Storm Ada" to "$stubUrl/web/hurricane-center", page(follower.next()!!))

        val map = follower.openLink("content/article/1013/content-map")
        assertTrue(waitUntil { "Water main break floods Cambridge street, snarls morning commute" in visibleText(map) })

        // The cast holds only if the video link starts a FragmentActivity; the player fragment is
        // then found in its container.
        val video = follower.openLink("content/video/1105") as FragmentActivity
        val player = video.supportFragmentManager.findFragmentById(R.id.videoFragmentContainer) as HTVCoreVideoPlayerFragment
        assertTrue(waitUntil { player.currentPlaylist.map { it.title } == listOf("Top stories", "Traffic on the Pike", "Your forecast") })

        // The location alerts stay on only while the app may follow the user's location.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, ACCESS_BACKGROUND_LOCATION)
        // With location permission granted just above, only this stored preference is on, so only
        // the middle switch should read checked.
        SharedPrefsUtils.stormApproachingEnabled = true
        Navigator.startSevereWeatherAlertsActivity(video)
        val severe = follower.next()!!
        assertEquals(listOf(false, true, false), listOf(R.id.followMeSwitch, R.id.stormApproachingSwitch, R.id.lightningNearbySwitch)
            .map { severe.findViewById<SwitchCompat>(it).isChecked })

        // Started from the application context; tapping Update must start an intent whose data is
        // the market URI built from the package name.
        Navigator.startVersionSunsetActivity(app)
        assertTrue(clickText(follower.next()!!, "Update"))
        assertEquals("market://details?id=${app.packageName}", shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun `a story in the feed opens the screen of its type`() {
        // Skips the walkthrough so MainActivity shows the feed directly.
        SharedPrefsUtils.skipWalkthrough = true
        val main = follower.start(Intent(app, MainActivity::class.java))
        val feed = main.findViewById<RecyclerView>(R.id.mainFeedRecycler)
        // More than ten items, so the stories tapped below are in the adapter; itemCount counts as
        // 0 while no adapter is set.
        assertTrue(waitUntil { (feed.adapter?.itemCount ?: 0) > 10 })
        fun open(title: String): Intent {
            // Drains the intents already recorded, so the one read after the tap is the tap's own.
            while (shadowOf(app).nextStartedActivity != null) continue
            assertTrue(title, tapInList(main, feed, title))
            return shadowOf(app).nextStartedActivity
        }
        // Screen class simple name and item id; the id comes from BUNDLE_ARG_ITEM_ID, else from
        // the coid extra, else 0, so either key works.
        fun Intent.screen() = component?.className?.substringAfterLast('.') to getIntExtra(AppConstants.BUNDLE_ARG_ITEM_ID, getIntExtra("coid", 0))
        assertEquals("ArticleDetailActivity" to 1001, open("Green Line extension opens two new stations to riders").screen())
        assertEquals("GalleryActivity" to 1301, open("Photos: opening day on the Green Line extension").screen())
        assertEquals("FullScreenVideoActivity" to 1107, open("Live: Station News Now").screen())
        // This story opens a web link rather than an app screen, so only the intent's data is
        // checked.
        assertEquals("$stubUrl/web/1401", open("Enter to win tickets to the summer concert series").dataString)
    }
}

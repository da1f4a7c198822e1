/*
 * Sends data messages to HTVFirebaseMessagingService as FCM would and reads the notifications it
 * posts from the shadow NotificationManager. Pushes with a TWC "locKey" become the app's lightning
 * and precipitation notifications on the general channel, and a tap opens the radar web view. A
 * push marked "_ab" is left to Braze to show. receive() at the bottom builds a new service for
 * each message and is shared with the Braze receiver test.
 */
package com.torneren.android.app.push

import android.app.Notification
import android.app.NotificationManager
import com.google.firebase.messaging.RemoteMessage
import com.torneren.android.app.ActivityFollower
import com.torneren.android.app.application.AppConstants
import com.torneren.android.app.feature_webview.WebViewActivity
import com.torneren.android.app.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Pushes as FCM hands them to the app's messaging service. */
@RunWith(RobolectricTestRunner::class)
class HTVFirebaseMessagingServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each read returns the notifications posted so far.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Test
    fun `TWC lightning and precipitation pushes post the app's notification, whose tap opens the radar`() {
        // "dist" fills the mile count in the lightning text; "startMin" fills the minutes in the
        // precipitation text.
        receive("locKey" to "LG_D", "dist" to "3")
        receive("locKey" to "PRECIP_START", "startMin" to "15")
        // Compared as a set, so the order in which they were posted does not matter.
        assertEquals(
            setOf("Lightning Nearby: Lightning detected approximately 3 miles away.",
                "Storm Approaching: Precipitation is expected to start in about 15 minutes."),
            notifications.map { "${it.extras.getString(Notification.EXTRA_TITLE)}: ${it.extras.getCharSequence(Notification.EXTRA_TEXT)}" }.toSet()
        )
        assertTrue(notifications.all { it.channelId == AppConstants.GENERAL_NOTIFICATION_CHANNEL })
        val follower = ActivityFollower()
        // Only the first notification's tap is followed; both are expected to open the radar.
        follower.start(shadowOf(notifications.first().contentIntent).savedIntent)
        val radar = follower.next()
        // The radar is recognised by its activity class and the "Interactive Radar" title.
        assertTrue("$radar", radar is WebViewActivity && radar.title == "Interactive Radar")
    }

    @Test
    fun `a Braze push goes to Braze, which shows it`() {
        receive("_ab" to "true", "t" to "Council votes tonight", "a" to "Watch live at 7")
        // Braze shows it asynchronously, so the test waits for it to appear before checking.
        assertTrue(waitUntil { notifications.isNotEmpty() })
        // Exactly one notification, carrying the push's "t" as its title.
        assertEquals(listOf("Council votes tonight"), notifications.map { it.extras.getString(Notification.EXTRA_TITLE) })
    }
}

/** Hands [data] to the app's messaging service as FCM does. */
fun receive(vararg data: Pair<String, String>) =
    Robolectric.buildService(HTVFirebaseMessagingService::class.java).create().get()
        .onMessageReceived(RemoteMessage.Builder("station@fcm.googleapis.com").setData(mapOf(*data)).build())

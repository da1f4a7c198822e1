/*
 * Starts MainActivity and checks what happens when the app comes to the foreground and leaves it.
 * With follow-me and lightning alerts switched on but no location permission granted, the app
 * turns both off and shows a permissions-revoked dialog. It syncs the served config's alerts so
 * that only the auto-joined ones are subscribed. On stop it flushes queued Parse.ly events, which
 * the tracker's log shows.
 */
package com.torneren.android.app.utils

import com.torneren.android.app.*
import com.torneren.android.app.ads_analytics.ParselyWrapper
import com.torneren.android.app.feed.main.MainActivity
import com.torneren.android.app.push.UserPushSubscriptionsManager
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.koin.android.ext.android.get
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ForegroundTest {

    @Test
    fun `the app state events reach their subscribers - alerts synced, location alerts off with a word why, Parse_ly sent on leaving`() {
        // Both settings start on with no location permission granted, which is the state that
        // should trigger the dialog.
        SharedPrefsUtils.isFollowMeEnabled = true
        SharedPrefsUtils.isLightningNearbyEnabled = true
        val feed = buildActivity(MainActivity::class.java).setup()
        assertTrue(waitUntil { getLatestAlertDialog()?.isShowing == true })
        assertEquals(feed.get().getString(R.string.permissions_revoked_title), shadowOf(getLatestAlertDialog()).title)
        assertFalse(SharedPrefsUtils.isFollowMeEnabled || SharedPrefsUtils.isLightningNearbyEnabled)
        // The served config's alerts are synced, the auto-joined ones subscribed.
        val subscriptions = feed.get().get<UserPushSubscriptionsManager>()
        // In the served config only breaking and weather are auto-joined, in this order.
        assertTrue(waitUntil { subscriptions.subscriptionsList.filter { it.subscribed }.map { it.alertsStandardItem.attribute } == listOf("alerts_breaking", "alerts_weather") })

        ParselyWrapper.trackUrl("https://www.station.example/news")
        feed.pause().stop()
        // Any "Flushed" log line with a nonzero count shows that the tracked URL was sent when the
        // activity stopped.
        val flushes = ShadowLog.getLogsForTag("ParselyTracker").map { it.msg }
        assertTrue("$flushes", flushes.any { it.startsWith("Flushed ") && !it.startsWith("Flushed 0 ") })
    }
}

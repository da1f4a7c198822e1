/*
 * Checks the general notification channel and isPushEnabled against Robolectric's notification
 * manager. The channel exists at start with high importance, and creating it again removes the
 * channel of older versions. Push counts as disabled when app notifications are off or the
 * channel's importance is none. App notifications are turned back on before the importance is
 * lowered, so the last check tests the channel alone.
 */
package com.torneren.android.app.utils.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import com.torneren.android.app.application.AppConstants.GENERAL_NOTIFICATION_CHANNEL
import com.torneren.android.app.application.AppConstants.OLD_NOTIFICATION_CHANNEL
import com.torneren.android.app.push.receive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationChannelsHelperTest {

    @Test
    fun `the app creates the general channel and pushes follow the app's and the channel's setting`() {
        val app = RuntimeEnvironment.getApplication()
        val manager = app.getSystemService(NotificationManager::class.java)
        // Created at application start, so it exists before the test does anything.
        val channel = manager.getNotificationChannel(GENERAL_NOTIFICATION_CHANNEL)
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.importance)
        assertTrue(isPushEnabled(app, GENERAL_NOTIFICATION_CHANNEL))
        // The channel of older versions goes at the next start.
        manager.createNotificationChannel(NotificationChannel(OLD_NOTIFICATION_CHANNEL, "Old", NotificationManager.IMPORTANCE_DEFAULT))
        NotificationChannelsHelper.createGeneralNotificationChannel(app)
        assertNull(manager.getNotificationChannel(OLD_NOTIFICATION_CHANNEL))

        shadowOf(manager).setNotificationsEnabled(false)
        assertFalse(isPushEnabled(app, GENERAL_NOTIFICATION_CHANNEL))
        // A push that arrives while notifications are off; none may be posted.
        receive("locKey" to "LG_C", "dist" to "2")
        assertTrue(shadowOf(manager).allNotifications.isEmpty())
        shadowOf(manager).setNotificationsEnabled(true)
        // Changes the channel fetched at the start; with notifications enabled again, the false
        // below comes from this importance alone.
        channel.importance = NotificationManager.IMPORTANCE_NONE
        assertFalse(isPushEnabled(app, GENERAL_NOTIFICATION_CHANNEL))
    }
}

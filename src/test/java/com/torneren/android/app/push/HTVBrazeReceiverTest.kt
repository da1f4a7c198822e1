/*
 * Checks what the Braze receiver does with a visible push and what silent pushes do.
 * createNotification posts the app's own notification and returns null to Braze. The test reads
 * the posted notifications back from the shadow NotificationManager by their text. Their title,
 * picture and tap intent are checked, and the tap is followed to the article. Silent pushes go
 * through receive(), the FCM helper in this package, and must update SharedPrefsUtils without
 * posting anything.
 */
package com.torneren.android.app.push

import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import androidx.core.os.bundleOf
import com.braze.models.push.BrazeNotificationPayload
import com.torneren.android.app.ActivityFollower
import com.torneren.android.app.application.TestApplication
import com.torneren.android.app.notification_router.NotificationRouterActivity
import com.torneren.android.app.utils.SharedPrefsUtils
import com.torneren.android.app.waitUntil
import com.torneren.android.feature_article_details.ui.ArticleDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HTVBrazeReceiverTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each read returns the notifications posted so far.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Test
    fun `Braze's notification call builds the app's notification, whose tap opens the pushed story`() {
        val receiver = HTVBrazeReceiver()
        val story = BrazeNotificationPayload(
            bundleOf("t" to "Water main break", "a" to "Crews are on the scene", "cid" to "breaking-1"),
            bundleOf("type" to "article", "id" to "1013", "appboy_image_url" to "${TestApplication.stubUrl}/img/1013/400x225.png"), app
        )
        // The app posts it itself and hands Braze nothing to post.
        assertNull(receiver.createNotification(story))
        // This push has no title ("t") and carries a "uri" instead of an article id.
        receiver.createNotification(BrazeNotificationPayload(bundleOf("a" to "Schools close early", "uri" to "alerts"), Bundle(), app))

        // Keyed by body text; two notifications with the same text would collapse into one entry.
        val byText = notifications.associateBy { it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() }
        val posted = byText.getValue("Crews are on the scene")
        assertEquals("Water main break", posted.extras.getString(Notification.EXTRA_TITLE))
        // The "appboy_image_url" image is fetched from the test server and attached as the big
        // picture.
        assertNotNull(posted.extras.get(Notification.EXTRA_PICTURE))
        // The notification without a title is given "Breaking News".
        assertEquals("Breaking News", byText.getValue("Schools close early").extras.getString(Notification.EXTRA_TITLE))
        // Its "uri" becomes the tap intent's data as given.
        assertEquals("alerts", shadowOf(byText.getValue("Schools close early").contentIntent).savedIntent.data.toString())

        val tap = shadowOf(posted.contentIntent).savedIntent
        assertEquals(NotificationRouterActivity::class.java.name, tap.component?.className)
        // The article push becomes a content/article/<id> URI, and its "cid" travels as an extra.
        assertEquals("content/article/1013" to "breaking-1", tap.data.toString() to tap.getStringExtra("cid"))
        val follower = ActivityFollower()
        follower.start(tap)
        assertTrue(follower.next() is ArticleDetailActivity)
    }

    @Test
    fun `silent Braze pushes store the pending chat event and turn the ratings prompt on`() {
        // The flag starts false, so the check below shows that the request-rating push set it.
        assertFalse(SharedPrefsUtils.showStoreRatingsPopup)
        // "_ab" sends the message down the Braze path, and the JSON in "extra" says what the app
        // should do.
        receive("_ab" to "true", "extra" to """{"type":"dialogflow-event","event-name":"severe_weather_setup"}""")
        receive("_ab" to "true", "extra" to """{"type":"request-rating"}""")
        assertTrue(waitUntil { SharedPrefsUtils.pendingOnboardEventType == "severe_weather_setup" && SharedPrefsUtils.showStoreRatingsPopup })
        // Neither push posts a notification.
        assertTrue(notifications.isEmpty())
    }
}

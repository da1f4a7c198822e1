/*
 * Checks which TWC payloads TWCPushHandler turns into notifications and what text and deep link
 * they get. A fake INotificationCreator collects every request, and handle() clears it, runs one
 * payload and returns "title: message -> deeplink", or null when the handler declines it.
 * Lightning needs a lightning locKey and "dist"; precipitation needs a known locKey and
 * "startMin".
 */
package com.torneren.android.app.push.twc

import com.torneren.android.app.utils.notification.INotificationCreator
import com.torneren.android.app.utils.notification.NotificationCreationRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class TWCPushHandlerTest {

    @Test
    fun `lightning needs LG_D or LG_C with a distance, precipitation a known locKey with startMin`() {
        val posted = mutableListOf<NotificationCreationRequest>()
        val creator = object : INotificationCreator {
            // Records each request instead of showing it.
            override fun showNotificationIfSettingsAllow(request: NotificationCreationRequest) { posted += request }
        }
        val handler = TWCPushHandler(LightningPushHandlerImpl(creator), StartStopPrecipitationPushHandlerImpl(creator))
        fun handle(vararg data: Pair<String, String>): String? {
            posted.clear()
            // single() also requires that an accepted payload posts exactly one request.
            return if (handler.handle(mapOf(*data))) posted.single().run { "$title: $message -> $deeplink" } else null
        }
        assertEquals("Lightning Nearby: Lightning detected approximately 2.5 miles away. -> native/weather/radar",
            handle("locKey" to "LG_C", "dist" to "2.5"))
        assertEquals("Storm Approaching: Precipitation is expected to stop in about 20 minutes. -> native/weather/radar",
            handle("locKey" to "PRECIP_STOP", "startMin" to "20"))
        // A lightning key without "dist" is declined even though "startMin" is present.
        assertNull(handle("locKey" to "LG_D", "startMin" to "5"))
        assertNull(handle("locKey" to "PRECIP_START"))
        // An unknown locKey is declined, and so is a payload with no locKey at all.
        assertNull(handle("locKey" to "HAIL", "startMin" to "5"))
        assertNull(handle("startMin" to "5"))
    }
}

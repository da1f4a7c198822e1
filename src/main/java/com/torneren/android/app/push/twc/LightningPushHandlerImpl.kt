/*
 * Turns a push payload into a lightning notification. process accepts only the two lightning
 * locKeys with a non-blank dist, and inserts dist as miles into a fixed text. An accepted payload
 * goes through makeNotification to the injected notification creator. A false return means the
 * payload was rejected.
 */
package com.torneren.android.app.push.twc

import com.torneren.android.app.application.AppConstants
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.app.utils.notification.INotificationCreator
import com.torneren.android.app.utils.notification.NotificationCreationRequest
import timber.log.Timber

class LightningPushHandlerImpl(private val notificationCreator: INotificationCreator) : LightningPushHandler {

    override fun process(data: Map<String, String>): Boolean {
        val locKey = data["locKey"]
        val dist = data["dist"]

        // Any other locKey returns false here, and so does a missing one, since null matches
        // neither key.
        if (locKey != "LG_D" && locKey != "LG_C") {
            Timber.tag(LOG_TAG).w("Won't parse this locKey: $locKey")
            return false
        }

        if (dist.isNullOrBlank()) {
            Timber.tag(LOG_TAG).w("Can't use this dist: $dist")
            return false
        }

        makeNotification("Lightning Nearby", "Lightning detected approximately $dist miles away.")
        return true
    }

    private fun makeNotification(title: String, text: String) {
        val notificationRequest = NotificationCreationRequest.create(
                AppConstants.GENERAL_NOTIFICATION_CHANNEL,
                title,
                title,
                text,
                "native/weather/radar"
        )
        // Whether anything appears depends on the creator's settings check. process returns true
        // either way.
        notificationCreator.showNotificationIfSettingsAllow(notificationRequest)
    }

}

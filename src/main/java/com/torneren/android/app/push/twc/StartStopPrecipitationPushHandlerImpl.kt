/*
 * Turns a precipitation push payload into a "Storm Approaching" notification. process rejects a
 * missing locKey and the two lightning keys. getText then looks up a template for the locKey in
 * StartStopPrecipitationLocKeyDictionary and puts startMin in place of "<start>". A blank
 * startMin, an unknown locKey or a blank result makes process return false. Otherwise the text
 * goes through makeNotification to the injected notification creator.
 */
package com.torneren.android.app.push.twc

import com.torneren.android.app.application.AppConstants
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.app.utils.notification.INotificationCreator
import com.torneren.android.app.utils.notification.NotificationCreationRequest
import timber.log.Timber

class StartStopPrecipitationPushHandlerImpl(private val notificationCreator: INotificationCreator) : StartStopPrecipitationPushHandler {

    override fun process(data: Map<String, String>): Boolean {

        val locKey = data["locKey"]
        val startMin = data["startMin"]

        // This is the inverse of the lightning handler's check, so the lightning keys are refused
        // here.
        if (locKey == null || locKey == "LG_D" || locKey == "LG_C") {
            Timber.tag(LOG_TAG).w("Won't parse this locKey: $locKey")
            return false
        }

        val notificationText = getText(locKey, startMin)
        // Also catches a template that is empty or only whitespace after substitution.
        if (notificationText.isNullOrBlank()) {
            Timber.tag(LOG_TAG).w("Can't use this notificationText: $notificationText")
            return false
        }

        makeNotification("Storm Approaching", notificationText)
        return true
    }

    private fun getText(locKey: String?, startMin: String?): String? {
        if (startMin.isNullOrBlank()) {
            Timber.tag(LOG_TAG).w("Can't use this startMin: $startMin")
            return null
        }

        // Every "<start>" occurrence is replaced. For example, a template "Rain in <start> min"
        // with startMin "15" gives "Rain in 15 min". A locKey with no template yields null.
        val text = StartStopPrecipitationLocKeyDictionary.getTextTemplate(locKey)?.replace("<start>", startMin)
        if (text == null) {
            Timber.tag(LOG_TAG).w("Can't use this locKey: $locKey")
            return null
        }

        return text
    }

    private fun makeNotification(title: String, text: String) {
        val notificationRequest = NotificationCreationRequest.create(
                AppConstants.GENERAL_NOTIFICATION_CHANNEL,
                title,
                title,
                text,
                "native/weather/radar"
        )
        notificationCreator.showNotificationIfSettingsAllow(notificationRequest)
    }

}

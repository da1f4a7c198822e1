/*
 * Handles Braze push traffic in two roles. As a broadcast receiver, it reacts only to the
 * notification-received action: it reads the "extra" bundle and, by its push type, either stores a
 * pending onboarding event name or sets the store-rating popup flag in shared preferences. As a
 * notification factory, it builds a creation request from the Braze extras and notification extras
 * and lets NotificationCreator show it if settings allow. In every case the factory itself returns
 * null.
 */
package com.torneren.android.app.push

import android.app.Notification
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.braze.IBrazeNotificationFactory
import com.braze.models.push.BrazeNotificationPayload
import com.torneren.android.app.application.AppConstants
import com.torneren.android.app.utils.SharedPrefsUtils
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.app.utils.notification.NotificationCreationRequest
import com.torneren.android.app.utils.notification.NotificationCreator
import torneren.android.feature_common.R
import timber.log.Timber

class HTVBrazeReceiver: BroadcastReceiver(), IBrazeNotificationFactory {

	override fun onReceive(context: Context, intent: Intent) {
		val action = intent.action
		Timber.tag(this.LOG_TAG).i("Received intent with action %s", action)
		if (action == "com.braze.push.intent.NOTIFICATION_RECEIVED") {
			processSilentPush(intent)
		}
	}

	private fun processSilentPush(intent: Intent) {
		val payload = intent.getBundleExtra("extra")
		val pushType = payload?.getString(AppConstants.PUSH_TYPE)
		Timber.tag(this.LOG_TAG).i("processSilentPush - type: $pushType")

		// The dialogflow branch needs the bundle, while request-rating only checks the type; that
		// type is null whenever the bundle is missing, so neither branch runs without a payload.
		if (payload != null && pushType == "dialogflow-event") {
			handleDialogFlowEvent(payload)
		}
		else if(pushType == "request-rating") {
			handleStoreRatingEvent()
		}
	}

	private fun handleDialogFlowEvent(payload: Bundle) {
		val eventName = payload.getString("event-name")
		if (eventName.isNullOrBlank()) {
			Timber.tag(this.LOG_TAG).w("Got silent push for dialogflow-event, " +
					"but there is no event-name data")
		}
		else {
			Timber.tag(this.LOG_TAG).i("Got silent push for dialogflow-event, eventName=$eventName")
			// Only a non-blank name is stored, so a blank or missing event name leaves any earlier
			// pending event in place.
			SharedPrefsUtils.pendingOnboardEventType = eventName
		}
	}

	private fun handleStoreRatingEvent() {
		Timber.tag(this.LOG_TAG).i("Got silent push for request-rating")
		SharedPrefsUtils.showStoreRatingsPopup = true
	}

	override fun createNotification(payload: BrazeNotificationPayload): Notification? {
		payload.context?.let { context ->
			if (payload.isUninstallTrackingPush) return null

			// data fields
			val extras = payload.brazeExtras
			val notify = payload.notificationExtras
			// The app's own deep-link key in the Braze extras takes priority, and the
			// notification's "uri" field is only the fallback.
			val deepLink = extras.getString(AppConstants.PUSH_DEEPLINK) ?: notify.getString("uri")

			// non data push fields
			val defaultTitle = context.getString(R.string.push_breaking_news)
			val title = notify.getString("t")
			val body = notify.getString("a") ?: ""
			val id = extras.getString(AppConstants.PUSH_ID)
			val pushType = extras.getString(AppConstants.PUSH_TYPE)
			val imageUrl = extras.getString("appboy_image_url")

			// campaign id field
			val campaignId = notify.getString("cid")

			val notificationCreationRequest =
				NotificationCreationRequest.create(AppConstants.GENERAL_NOTIFICATION_CHANNEL, title, defaultTitle,
					body, deepLink, pushType, id, imageUrl, campaignId)

			val notificationCreator = NotificationCreator(context)
			notificationCreator.showNotificationIfSettingsAllow(notificationCreationRequest)
		}

		// This is reached both after the notification is shown and when the payload has no
		// context, so the result is null either way.
		return null
	}
}

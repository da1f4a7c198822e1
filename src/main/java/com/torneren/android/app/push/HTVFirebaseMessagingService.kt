/*
 * Sends each incoming Firebase message to Braze first. Only when Braze does not claim it is the
 * message's data map passed to a TWC handler made of the lightning and start/stop precipitation
 * handlers. Both the creator and the handler are built lazily, and the two handlers share the one
 * notification creator.
 */
package com.torneren.android.app.push

import com.braze.push.BrazeFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.torneren.android.app.push.twc.LightningPushHandlerImpl
import com.torneren.android.app.push.twc.StartStopPrecipitationPushHandlerImpl
import com.torneren.android.app.push.twc.TWCPushHandler
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.app.utils.notification.INotificationCreator
import com.torneren.android.app.utils.notification.NotificationCreator
import timber.log.Timber

class HTVFirebaseMessagingService: BrazeFirebaseMessagingService() {

	private val notificationCreator: INotificationCreator by lazy {
		NotificationCreator(this)
	}
	private val twcPushHandler: TWCPushHandler by lazy {
		TWCPushHandler(LightningPushHandlerImpl(notificationCreator),
			StartStopPrecipitationPushHandlerImpl(notificationCreator))
	}

	override fun onMessageReceived(remoteMessage: RemoteMessage) {
		if (!handleBrazeRemoteMessage(this, remoteMessage)) {
			val twcMessageWasHandled = twcPushHandler.handle(remoteMessage.data)
			if(twcMessageWasHandled) {
				Timber.tag(LOG_TAG).d("handled TWC push notification with success!")
			}
			else {
				// An unhandled message is dropped after this warning, with no further fallback.
				Timber.tag(LOG_TAG).w("Could not handle TWC push notification!")
			}
		}
	}
}

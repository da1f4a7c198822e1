/*
 * Turns a NotificationCreationRequest into a system notification after checking that the app's
 * notifications and the request's channel are enabled. The tap intent carries the deep link as
 * data and the campaign id as the cid extra. The same intent goes to the in-app banner when an
 * HTVActivity is in front. When an image URL is present, the image is downloaded synchronously and
 * a big-picture style replaces the big-text style.
 */
package com.torneren.android.app.utils.notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.core.app.NotificationCompat
import com.torneren.android.app.R
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.notification_router.NotificationRouterActivity
import com.torneren.android.app.utils.Foreground
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import java.net.URL
import timber.log.Timber

/**
 * Builds the app's own notifications: a tap opens the request's deep link through
 * NotificationRouterActivity. While the app is in front the push also shows as a banner there.
 */
class NotificationCreator(private val context: Context) : INotificationCreator {

    override fun showNotificationIfSettingsAllow(request: NotificationCreationRequest) {
        if (!isPushEnabled(context, request.channelId)) {
            Timber.tag(LOG_TAG).d("Notifications are off, dropping push ${request.notificationId}")
            return
        }
        val routerIntent = Intent(context, NotificationRouterActivity::class.java)
            .setData(Uri.parse(request.deeplink))
            .putExtra("cid", request.campaignId)
        // The notification id doubles as the request code, so pushes with different ids get
        // separate pending intents, while FLAG_UPDATE_CURRENT refreshes the extras when an id
        // repeats.
        val contentIntent = PendingIntent.getActivity(
            context, request.notificationId, routerIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // The title falls back to the snackbar title when the request has none.
        val builder = NotificationCompat.Builder(context, request.channelId)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(request.title ?: request.snackBarTitle)
            .setContentText(request.message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(request.message))
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
        // Setting the picture style after the text style replaces it, so an image push shows the
        // picture instead of the long text.
        loadImage(request.imageUrl)?.let {
            builder.setLargeIcon(it).setStyle(NotificationCompat.BigPictureStyle().bigPicture(it))
        }
        // The system notification is posted even when the app is in front, so the banner appears
        // in addition to it.
        context.dispatchNotification(builder.build(), request.notificationId)

        (Foreground.getActiveActivity() as? HTVActivity)?.let { activity ->
            activity.showInAppPushBanner(request.snackBarTitle, request.message, request.notificationId, routerIntent)
        }
    }

    /** Pushes are handled off the main thread, so the picture can be fetched right here. */
    private fun loadImage(imageUrl: String?): Bitmap? {
        // Null or blank URLs skip the download; any failure while loading is logged and gives no
        // picture, so the push still shows.
        if (imageUrl.isNullOrBlank()) return null
        return try {
            URL(imageUrl).openStream().use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            Timber.tag(LOG_TAG).w(e, "Could not load the push image $imageUrl")
            null
        }
    }
}

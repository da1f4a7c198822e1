/*
 * Top-level notification helpers, exposed to Java as NotificationCreationHelper. One checks
 * whether a content type can be turned into a content deeplink, and the other two post and cancel
 * notifications by id.
 */
@file:JvmName("NotificationCreationHelper")

package com.torneren.android.app.utils.notification

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.torneren.android.app.application.AppConstants
import java.util.Locale

fun isContentTypeSupportedByDeeplink(type: String?): Boolean {
    val supportedContentTypes = listOf(
        AppConstants.CONTENT_GALLERY,
        AppConstants.CONTENT_ARTICLE,
        AppConstants.CONTENT_LISTICLE,
        AppConstants.CONTENT_VIDEO,
        AppConstants.CONTENT_LIVEVIDEO
    )
    // A null type becomes an empty string, and only the input is lowercased with Locale.US, so the
    // constants must already be lowercase to match.
    return supportedContentTypes.contains(type.orEmpty().lowercase(Locale.US))
}

fun Context.dispatchNotification(notification: Notification, notificationId: Int) {
    with(NotificationManagerCompat.from(this)) {
        // Posting with an id that is already showing replaces that notification.
        notify(notificationId, notification)
    }
}

fun Context.cancelNotification(notificationId: Int) {
    // Uses the same id as dispatchNotification, so it removes the notification posted under it.
    val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    manager.cancel(notificationId)
}

@file:JvmName("NotificationCreationHelper")

package com.torneren.android.app.utils.notification

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import java.util.Locale

/**
 * The match ignores case, so "Video" is supported; a null type becomes empty and is unsupported.
 */
fun isContentTypeSupportedByDeeplink(type: String?): Boolean {
    val supportedContentTypes = listOf(
        "gallery",
        "article",
        "listicle",
        "video",
        "livevideo"
    )
    return supportedContentTypes.contains(type.orEmpty().lowercase(Locale.US))
}

fun Context.dispatchNotification(notification: Notification, notificationId: Int) {
    with(NotificationManagerCompat.from(this)) {
        // Posting again with the same id replaces that notification.
        notify(notificationId, notification)
    }
}

fun Context.cancelNotification(notificationId: Int) {
    val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    manager.cancel(notificationId)
}

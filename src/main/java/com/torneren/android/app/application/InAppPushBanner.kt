package com.torneren.android.app.application

import android.content.Intent
import android.view.View
import androidx.core.app.NotificationManagerCompat
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.delay

private const val IN_APP_PUSH_BANNER_DURATION_MS = 6_000L

/**
 * Shows a push that arrived while the app is in front as a banner over [view]. Tapping it opens
 * [launchActivityIntent] and clears the matching system notification. The banner is dismissed
 * after a few seconds, or when the calling coroutine is cancelled.
 */
suspend fun showInAppPushBannerCoroutine(
    title: String?,
    message: String,
    view: View,
    activity: HTVActivity,
    relatedNotificationId: Int,
    launchActivityIntent: Intent
) {
    val text = if (title.isNullOrBlank()) message else "$title\n$message"
    val banner = Snackbar.make(view, text, Snackbar.LENGTH_INDEFINITE)
    banner.view.setOnClickListener {
        NotificationManagerCompat.from(activity).cancel(relatedNotificationId)
        banner.dismiss()
        activity.startActivity(launchActivityIntent)
    }
    banner.show()
    try {
        delay(IN_APP_PUSH_BANNER_DURATION_MS)
    } finally {
        banner.dismiss()
    }
}

package com.torneren.android.app.utils.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.torneren.android.app.R
import com.torneren.android.app.application.AppConstants

object NotificationChannelsHelper {

    /** Creates the channel every push goes to, and drops the channel older versions used. */
    fun createGeneralNotificationChannel(context: Context) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.deleteNotificationChannel(AppConstants.OLD_NOTIFICATION_CHANNEL)
        manager.createNotificationChannel(
            NotificationChannel(
                AppConstants.GENERAL_NOTIFICATION_CHANNEL,
                context.getString(R.string.notification_channel_general),
                NotificationManager.IMPORTANCE_HIGH
            )
        )
    }
}

/** Whether the user lets the app's notifications, and those of [channelId], through. */
fun isPushEnabled(context: Context, channelId: String): Boolean {
    val manager = NotificationManagerCompat.from(context)
    if (!manager.areNotificationsEnabled()) return false
    val channel = manager.getNotificationChannel(channelId) ?: return false
    return channel.importance != NotificationManager.IMPORTANCE_NONE
}

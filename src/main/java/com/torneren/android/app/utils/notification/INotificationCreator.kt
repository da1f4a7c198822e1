package com.torneren.android.app.utils.notification

interface INotificationCreator {
    /** Shows the push, unless the user turned the app's or the channel's notifications off. */
    fun showNotificationIfSettingsAllow(request: NotificationCreationRequest)
}

package com.torneren.android.app.support.events

sealed class AppStateEvent {
    class OnAppForegroundedEvent : AppStateEvent()
    class OnAppBackgroundedEvent : AppStateEvent()
    /** The system permission dialog is about to cover the app. */
    class OnAppLeftForPermissionsEvent : AppStateEvent()
    class OnAppReturnedFromPermissionsEvent : AppStateEvent()
}

package com.torneren.android.app.chromecast

/**
 * Cast events posted on the app's event bus.
 */
sealed class ChromecastEvent {
    /** A video began playing on the Cast device; [mediaUrl] is what it plays. */
    class OnStartedStreamingToChromecastEvent(val mediaUrl: String?) : ChromecastEvent()
}

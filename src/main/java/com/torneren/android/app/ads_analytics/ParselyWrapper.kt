/*
 * Wraps the Parse.ly tracker singleton in one app-wide object and logs every call through Timber.
 * initialize creates the shared tracker with the key and then subscribes this object to the event
 * bus. Tracking calls reach the library through a nullable tracker with safe calls, so they do
 * nothing when it is null. When the app goes to the background, the queued events are flushed.
 */
package com.torneren.android.app.ads_analytics

import android.content.Context
import com.torneren.android.app.support.events.AppStateEvent
import com.torneren.android.app.support.events.registerToEventBus
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.parsely.parselyandroid.ParselyTracker
import com.parsely.parselyandroid.ParselyVideoMetadata
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

object ParselyWrapper {

    /**
     * This is read from the library on every access rather than stored.
     */
    private val tracker: ParselyTracker?
        get() = ParselyTracker.sharedInstance()

    @Suppress("SameParameterValue")
    fun initialize(context: Context, parselyKey: String) {
        Timber.tag(LOG_TAG).d("Initializing Parsely. key: $parselyKey")

        // Any Throwable is logged and swallowed. If tracker creation fails, the event-bus
        // registration is skipped too.
        try {
            ParselyTracker.sharedInstance(parselyKey, context)
            registerToEventBus()
        } catch (e: Throwable) {
            Timber.tag(LOG_TAG).e(e, "Error")
        }
    }

    fun trackUrl(url: String?) {
        // Null, empty or whitespace-only URLs are dropped without logging.
        if (url.isNullOrBlank())
            return

        Timber.tag(LOG_TAG).v("Tracking url: $url")
        tracker?.trackPageview(url, null, null, null)
    }

    fun trackVideoPlay(url: String, videoMetadata: ParselyVideoMetadata) {
        Timber.tag(LOG_TAG).v("trackVideoPlay $url $videoMetadata")
        tracker?.trackPlay(url, null, videoMetadata, null)
    }

    fun trackVideoPause() {
        Timber.tag(LOG_TAG).v("trackVideoPause")
        tracker?.trackPause()
    }

    fun resetVideo() {
        Timber.tag(LOG_TAG).v("resetVideo")
        tracker?.resetVideo()
    }

    /**
     * The event bus delivers this only after registerToEventBus in initialize has succeeded.
     */
    @Subscribe
    @Suppress("UNUSED_PARAMETER")
    fun onAppBackgrounded(event: AppStateEvent.OnAppBackgroundedEvent) {
        Timber.tag(LOG_TAG).i("Flushing Parsely")
        tracker?.flushEventQueue()
    }
}

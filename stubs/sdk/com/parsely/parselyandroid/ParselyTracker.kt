// Stand-in for Parse.ly's com.parsely.parselyandroid.ParselyTracker (the Parse.ly SDK is not served
// here): a small tracker that queues the events it is given and empties the queue on flush.
package com.parsely.parselyandroid

import android.content.Context
import android.util.Log

class ParselyTracker private constructor(private val apiKey: String) {

    private val eventQueue = mutableListOf<Map<String, Any>>()
    private var playingVideo: ParselyVideoMetadata? = null

    fun trackPageview(url: String, urlRef: String?, urlMetadata: ParselyMetadata?, extraData: Map<String, Any>?) {
        enqueue("pageview", url, urlRef, urlMetadata, extraData)
    }

    /**
     * Playing the video already playing is not a new start, so pause/resume cycles count once.
     */
    fun trackPlay(url: String, urlRef: String?, videoMetadata: ParselyVideoMetadata, extraData: Map<String, Any>?) {
        if (playingVideo?.videoId == videoMetadata.videoId) return
        playingVideo = videoMetadata
        enqueue("videostart", url, urlRef, videoMetadata, extraData)
    }

    fun trackPause() {
        playingVideo = null
    }

    fun resetVideo() {
        playingVideo = null
    }

    fun flushEventQueue() {
        val flushed = synchronized(eventQueue) { eventQueue.toList().also { eventQueue.clear() } }
        Log.d(TAG, "Flushed ${flushed.size} events for $apiKey")
    }

    private fun enqueue(action: String, url: String, urlRef: String?, metadata: ParselyMetadata?, extraData: Map<String, Any>?) {
        val event = mutableMapOf<String, Any>("action" to action, "url" to url, "ts" to System.currentTimeMillis())
        urlRef?.let { event["urlref"] = it }
        metadata?.let { event["metadata"] = it.toMap() }
        extraData?.let { event["data"] = it }
        synchronized(eventQueue) { eventQueue.add(event) }
    }

    companion object {
        private const val TAG = "ParselyTracker"
        private var instance: ParselyTracker? = null

        @JvmStatic
        fun sharedInstance(): ParselyTracker? = instance

        /** Each application start gets a fresh tracker with an empty queue. */
        @JvmStatic
        fun sharedInstance(apiKey: String, context: Context): ParselyTracker =
            ParselyTracker(apiKey).also { instance = it }
    }
}

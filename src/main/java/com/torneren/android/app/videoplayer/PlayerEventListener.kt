/*
 * Turns Media3 `AnalyticsListener` callbacks into plain lambdas, dropping the `EventTime` argument
 * from each. Every action defaults to a no-op, so callers only pass the handlers they care about.
 */
package com.torneren.android.app.videoplayer

import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.analytics.AnalyticsListener

class PlayerEventListener(
    val onMetadataAction: (metadata: Metadata) -> Unit = {},
    val onPlayerErrorAction: (error: PlaybackException) -> Unit = {},
    val onPositionDiscontinuityAction: (reason: Int) -> Unit = {},
    val onPlayerStateChangedAction: (playWhenReady: Boolean, playbackState: Int) -> Unit = { _, _ -> },
    val onTracksChangedAction: () -> Unit = {},
) : AnalyticsListener {

    override fun onMetadata(eventTime: AnalyticsListener.EventTime, metadata: Metadata) {
        onMetadataAction(metadata)
    }

    override fun onPlayerError(eventTime: AnalyticsListener.EventTime, error: PlaybackException) {
        onPlayerErrorAction(error)
    }

    // The reason goes through unchanged as the raw Media3 integer constant, so the handler has to
    // interpret it.
    override fun onPositionDiscontinuity(eventTime: AnalyticsListener.EventTime, reason: Int) {
        onPositionDiscontinuityAction(reason)
    }

    override fun onPlayerStateChanged(
        eventTime: AnalyticsListener.EventTime,
        playWhenReady: Boolean,
        playbackState: Int,
    ) {
        onPlayerStateChangedAction(playWhenReady, playbackState)
    }

    // The `Tracks` payload is not forwarded; the action only signals that a change happened, so
    // any handler needing the new tracks has to read them elsewhere.
    override fun onTracksChanged(eventTime: AnalyticsListener.EventTime, tracks: Tracks) {
        onTracksChangedAction()
    }
}

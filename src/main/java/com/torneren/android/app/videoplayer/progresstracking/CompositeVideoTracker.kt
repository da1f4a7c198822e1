/*
 * Forwards each lifecycle and playback callback to a list of child trackers. Every override runs
 * the inherited handling for the composite itself first, then calls the same method on each child
 * in list order, so children see events in the order the list gives them.
 */
package com.torneren.android.app.videoplayer.progresstracking

import androidx.media3.exoplayer.ExoPlayer

import com.torneren.android.app.videoplayer.PlaylistItem

class CompositeVideoTracker(
    player: ExoPlayer,
    private val videoTrackers: List<VideoProgressTracker>
) : VideoProgressTracker(player) {

    override fun start() {
        super.start()
        // forEach does not catch exceptions, so a child that throws stops the remaining children
        // from receiving the call.
        videoTrackers.forEach { it.start() }
    }

    override fun stop() {
        super.stop()
        videoTrackers.forEach { it.stop() }
    }

    override fun onVideoStarted(isAd: Boolean, playlistItem: PlaylistItem) {
        super.onVideoStarted(isAd, playlistItem)
        videoTrackers.forEach { it.onVideoStarted(isAd, playlistItem) }
    }

    override fun onVideoEnded(isAd: Boolean) {
        super.onVideoEnded(isAd)
        videoTrackers.forEach { it.onVideoEnded(isAd) }
    }

    override fun onPlayPauseButtonClicked(play: Boolean) {
        super.onPlayPauseButtonClicked(play)
        videoTrackers.forEach { it.onPlayPauseButtonClicked(play) }
    }

    override fun onPlayerReadyAndResumed() {
        super.onPlayerReadyAndResumed()
        videoTrackers.forEach { it.onPlayerReadyAndResumed() }
    }

    override fun onPlayerReadyAndPaused() {
        super.onPlayerReadyAndPaused()
        videoTrackers.forEach { it.onPlayerReadyAndPaused() }
    }

    override fun onSeek(fromTime: Long, toTime: Long) {
        super.onSeek(fromTime, toTime)
        videoTrackers.forEach { it.onSeek(fromTime, toTime) }
    }
}

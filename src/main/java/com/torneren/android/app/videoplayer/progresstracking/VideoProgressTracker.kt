package com.torneren.android.app.videoplayer.progresstracking

import androidx.media3.exoplayer.ExoPlayer
import com.torneren.android.app.videoplayer.PlaylistItem
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Told about the player's events by the player fragment; between start and stop it samples the
 * content progress every [intervalMs] and passes it to its [triggers]. Subclasses report the
 * events they care about.
 */
open class VideoProgressTracker(
    protected val player: ExoPlayer,
    private val intervalMs: Long = 1000L,
) : CoroutineScope {

    // The player may only be read on the main thread.
    override val coroutineContext: CoroutineContext = Dispatchers.Main + SupervisorJob()

    open val triggers: List<VideoProgressTrigger> = emptyList()

    /** UUID of the item playing, for the events that carry one. */
    var currentUUID: String? = null
        private set

    private var isPlayingContent = false
    private var samplingJob: Job? = null

    open fun start() {
        if (triggers.isEmpty() || samplingJob?.isActive == true) return
        samplingJob = launch {
            while (isActive) {
                delay(intervalMs)
                sampleProgress()
            }
        }
    }

    open fun stop() {
        coroutineContext.cancelChildren()
        samplingJob = null
    }

    open fun onVideoStarted(isAd: Boolean, playlistItem: PlaylistItem) {
        currentUUID = playlistItem.getVideoUUID()
        isPlayingContent = !isAd
        if (!isAd) triggers.forEach { it.reset() }
    }

    open fun onVideoEnded(isAd: Boolean) {
        if (!isAd) isPlayingContent = false
    }

    open fun onPlayPauseButtonClicked(play: Boolean) {}

    open fun onPlayerReadyAndResumed() {}

    open fun onPlayerReadyAndPaused() {}

    open fun onSeek(fromTime: Long, toTime: Long) {}

    private fun sampleProgress() {
        val duration = player.duration
        // Live streams have no duration, so they never reach a percentage.
        if (!isPlayingContent || duration <= 0) return
        val progress = player.currentPosition.toFloat() / duration
        triggers.forEach { it.onProgress(progress) }
    }
}

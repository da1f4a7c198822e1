/*
 * Sends Firebase analytics events for content start and completion, 25/50/75% progress, seeks,
 * play presses and pauses. Each event carries the current UUID when one is set. The base tracker
 * evaluates the three percentage triggers, which call the private quarter methods. Start and end
 * events are skipped for ads, but the seek, play and pause handlers have no ad check and report
 * during ads too.
 */
package com.torneren.android.app.videoplayer.progresstracking

import android.os.Bundle

import androidx.core.os.bundleOf
import androidx.media3.exoplayer.ExoPlayer

import com.torneren.android.app.ads_analytics.firebase.FirebaseAnalyticsManager
import com.torneren.android.app.ads_analytics.firebase.FirebaseEvent
import com.torneren.android.app.application.AppConstants
import com.torneren.android.app.videoplayer.PlaylistItem

class FirebaseAnalyticsVideoTracker(
    player: ExoPlayer,
    private val firebaseAnalyticsManager: FirebaseAnalyticsManager
) : VideoProgressTracker(player, 2000L) {

    override val triggers: List<VideoProgressTrigger> =
        listOf(
            PercentageTrigger(0.25f) { onFirstQuarterTrigger() },
            PercentageTrigger(0.5f) { onSecondQuarterTrigger() },
            PercentageTrigger(0.75f) { onThirdQuarterTrigger() },
        )

    override fun onVideoStarted(isAd: Boolean, playlistItem: PlaylistItem) {
        super.onVideoStarted(isAd, playlistItem)
        if (isAd) return

        val bundle = getUUIDBundle()
        firebaseAnalyticsManager.sendEvent(FirebaseEvent.VideoContentBegins(bundle))
    }

    override fun onVideoEnded(isAd: Boolean) {
        super.onVideoEnded(isAd)
        if (isAd) return

        val bundle = getUUIDBundle()
        firebaseAnalyticsManager.sendEvent(FirebaseEvent.VideoContentCompleted(bundle))
    }

    override fun onSeek(fromTime: Long, toTime: Long) {
        super.onSeek(fromTime, toTime)
        val bundle = getUUIDBundle()
        // A seek to the same position counts as backward: fromTime 5000 and toTime 5000 sends the
        // backward event.
        if (toTime > fromTime) {
            firebaseAnalyticsManager.sendEvent(FirebaseEvent.UserScrubsVideoPlayerForward(bundle))
        } else {
            firebaseAnalyticsManager.sendEvent(FirebaseEvent.UserScrubsVideoPlayerBackward(bundle))
        }
    }

    override fun onPlayPauseButtonClicked(play: Boolean) {
        super.onPlayPauseButtonClicked(play)
        // Only presses that start playback are reported here; pauses are reported from
        // onPlayerReadyAndPaused instead.
        if (play) {
            val bundle = getUUIDBundle()
            firebaseAnalyticsManager.sendEvent(FirebaseEvent.UserInteractedWithPlayerStartButton(bundle))
        }
    }

    override fun onPlayerReadyAndPaused() {
        super.onPlayerReadyAndPaused()
        val bundle = getUUIDBundle()
        firebaseAnalyticsManager.sendEvent(FirebaseEvent.VideoPlayerPaused(bundle))
    }

    private fun onFirstQuarterTrigger() {
        val bundle = getUUIDBundle()
        firebaseAnalyticsManager.sendEvent(FirebaseEvent.VideoContentPlayedFirstQuarter(bundle))
    }

    private fun onSecondQuarterTrigger() {
        val bundle = getUUIDBundle()
        firebaseAnalyticsManager.sendEvent(FirebaseEvent.VideoContentPlayedSecondQuarter(bundle))
    }

    private fun onThirdQuarterTrigger() {
        val bundle = getUUIDBundle()
        firebaseAnalyticsManager.sendEvent(FirebaseEvent.VideoContentPlayedThirdQuarter(bundle))
    }

    /**
     * Returns null when currentUUID is null or empty, so events are then sent with a null bundle.
     * Otherwise it returns a one-entry bundle keyed by AppConstants.UUID_STRING.
     */
    private fun getUUIDBundle(): Bundle? {
        return currentUUID
            .takeIf { !currentUUID.isNullOrEmpty() }?.let {
                bundleOf(AppConstants.UUID_STRING to currentUUID)
            }
    }
}

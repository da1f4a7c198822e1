/*
 * Fetches recommended videos once the first playlist item has played 5% of its length, and appends
 * them to the player's playlist. The base tracker checks the single percentage trigger, which
 * calls fetchCreamRecommendations. The fetch then runs in a coroutine launched from the tracker
 * itself. A failed result is only logged and leaves the playlist unchanged.
 */
package com.torneren.android.app.videoplayer.progresstracking

import androidx.media3.exoplayer.ExoPlayer

import com.elnefen.android.hub.Either
import com.elnefen.android.hub.error
import com.elnefen.android.hub.value
import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import com.torneren.android.app.feature_cream.CreamRecommendationsRepository
import com.torneren.android.app.videoplayer.PlayerAdapter

import kotlinx.coroutines.launch

import timber.log.Timber

class CreamRecommendationsVideoTracker(
    player: ExoPlayer,
    val adapter: PlayerAdapter,
    private val creamRecommendationsRepository: CreamRecommendationsRepository
) : VideoProgressTracker(player, 2000L) {

    override val triggers: List<VideoProgressTrigger> =
        listOf(PercentageTrigger(0.05f) { fetchCreamRecommendations() })

    fun fetchCreamRecommendations() {
        val currentItem = adapter.currentPlaylistItem ?: return

        // Recommendations are fetched only while the item at index 0 plays, so playing an appended
        // item (index 1 or later) does not fetch and append again.
        if (currentItem.isNowcast || !isPlayingFirstPlaylistItem()) return

        launch {
            when (val recommendations = creamRecommendationsRepository.getVideoRecommendations()) {
                is Either.Left -> {
                    // The tag set here applies only to the next Timber log call.
                    Timber.tag(LOG_TAG)
                    Timber.w(recommendations.error, "Failed to get recommendations")
                }
                is Either.Right -> {
                    Timber.tag(LOG_TAG)
                    Timber.d("Got ${recommendations.value.size} recommendations")
                    adapter.appendItemsToPlaylist(recommendations.value)
                }
            }
        }
    }

    private fun isPlayingFirstPlaylistItem(): Boolean {
        return adapter.currentPlaylistIndex == 0
    }
}

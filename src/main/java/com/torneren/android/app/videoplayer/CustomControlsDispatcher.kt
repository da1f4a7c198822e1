/*
 * Wraps a player so that play, pause and seeks are reported to caller-supplied callbacks and then
 * forwarded to the wrapped player. Both callbacks do nothing by default.
 */
package com.torneren.android.app.videoplayer

import androidx.media3.common.ForwardingPlayer
import androidx.media3.common.Player

class CustomControlsDispatcher(
    private val player: Player,
    private val onPlayPauseClickedAction: (Boolean) -> Unit = {},
    private val onSeekAction: (oldPositionMs: Long, newPositionMs: Long) -> Unit = { _, _ -> },
) : ForwardingPlayer(player) {

    override fun setPlayWhenReady(playWhenReady: Boolean) {
        onPlayPauseClickedAction(playWhenReady)
        super.setPlayWhenReady(playWhenReady)
    }

    // The controls' play/pause button calls these rather than setPlayWhenReady.
    override fun play() = setPlayWhenReady(true)

    override fun pause() = setPlayWhenReady(false)

    override fun seekTo(mediaItemIndex: Int, positionMs: Long) {
        // Reads the position before forwarding the seek, so the callback gets the old position
        // along with the new target.
        onSeekAction(player.currentPosition, positionMs)
        super.seekTo(mediaItemIndex, positionMs)
    }
}

package com.torneren.android.app.videoplayer.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.media3.ui.PlayerView
import com.torneren.android.app.videoplayer.PlaylistItem

/**
 * The player fragment's views, driven by the fragment.
 */
interface CorePlayerUI {
    val exoplayerView: PlayerView?

    fun createView(inflater: LayoutInflater, container: ViewGroup?): View

    fun destroyView()

    fun onViewReady(view: View)

    fun setPlaylist(playlist: List<PlaylistItem>)

    /**
     * @param captionsEnabled true while captions are on, which tints the button
     */
    fun toggleCaptionsButton(show: Boolean, captionsEnabled: Boolean)

    fun showFullScreenButton(isVisible: Boolean, isEnterFullScreen: Boolean)

    fun toggleLoadingSpinner(isLoading: Boolean)

    fun toggleErrorContainer(showError: Boolean)

    fun togglePlaylistOverlay(show: Boolean)

    /**
     * Shows [item] as the next video and returns when its countdown has run out.
     */
    suspend fun showNextVideoOverlay(item: PlaylistItem)

    fun hideNextVideoOverlay()

    fun onNewPlaylistItem(item: PlaylistItem)
}

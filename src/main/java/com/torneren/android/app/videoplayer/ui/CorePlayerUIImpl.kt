/*
 * Drives the video player screen's views for a PlayerAdapter. createView inflates the layout and
 * binds the control overlay found under the player view's root. onViewReady wires clicks either to
 * adapter calls or to posted fullscreen events, and destroyView drops both bindings. Every other
 * method goes through the nullable bindings, so calls made before createView or after destroyView
 * do nothing. showNextVideoOverlay locks the player controls hidden and suspends while a progress
 * bar fills, and hideNextVideoOverlay unlocks them and resets that overlay, so the two are meant
 * to be called as a pair.
 */
package com.torneren.android.app.videoplayer.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.media3.ui.PlayerView
import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import com.torneren.android.app.R
import com.torneren.android.app.databinding.ExoPlayerControlViewBinding
import com.torneren.android.app.databinding.FragmentExoPlayerBinding
import com.torneren.android.app.support.events.ClickedEnterFullscreenEvent
import com.torneren.android.app.support.events.ClickedExitFullscreenEvent
import com.torneren.android.app.support.events.postEvent
import com.torneren.android.app.utils.kotlinextensions.setVisible
import com.torneren.android.app.utils.setTint
import com.torneren.android.app.videoplayer.PlayerAdapter
import com.torneren.android.app.videoplayer.PlaylistItem
import kotlinx.coroutines.delay
import timber.log.Timber

/**
 * Real implementation of the player UI.
 */
class CorePlayerUIImpl(private val playerAdapter: PlayerAdapter) : CorePlayerUI {

    private var binding: FragmentExoPlayerBinding? = null
    /**
     * Bound onto views already inflated by binding rather than inflated itself, so it is set and
     * cleared together with binding.
     */
    private var playerOverlayBinding: ExoPlayerControlViewBinding? = null

    override val exoplayerView: PlayerView?
        get() = binding?.playerView

    /**
     * Read at each back-button click, so it can be replaced after onViewReady; the default does
     * nothing.
     */
    var onBackButtonClick: () -> Unit = {}

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentExoPlayerBinding.inflate(inflater, container, false)
        // The non-null assertion holds because binding was assigned on the line above.
        playerOverlayBinding = ExoPlayerControlViewBinding.bind(binding!!.playerView.rootView)
        return binding!!.root
    }

    override fun destroyView() {
        binding = null
        playerOverlayBinding = null
    }

    override fun onViewReady(view: View) {
        // Hides the error container first, then asks the adapter to reload.
        binding?.buttonRefresh?.setOnClickListener {
            toggleErrorContainer(showError = false)
            playerAdapter.refresh()
        }
        binding?.buttonBack?.setOnClickListener {
            onBackButtonClick()
        }
        playerOverlayBinding?.enterFullscreenButton?.setOnClickListener {
            postEvent(ClickedEnterFullscreenEvent())
        }
        playerOverlayBinding?.exitFullscreenButton?.setOnClickListener {
            postEvent(ClickedExitFullscreenEvent())
        }
        playerOverlayBinding?.showPlaylistBt?.setOnClickListener {
            togglePlaylistOverlay(true)
        }
        // Maps the clicked item back to its position in the adapter's current playlist; with
        // duplicates the first match plays, a missing item gives -1 and is ignored, and the
        // overlay closes in every case.
        binding?.playlistOverlay?.setOnItemClick { item ->
            playerAdapter.currentPlaylist.indexOf(item).also { index ->
                if (index >= 0) {
                    playerAdapter.playItemAtPlaylistIndex(index)
                }
            }
            togglePlaylistOverlay(false)
        }
    }

    override fun setPlaylist(playlist: List<PlaylistItem>) {
        // For example, a one-item playlist hides the playlist button and a two-item one shows it.
        playerOverlayBinding?.showPlaylistBt?.setVisible(playlist.size > 1)
        binding?.playlistOverlay?.setItems(playlist)
    }

    override fun toggleCaptionsButton(show: Boolean, captionsEnabled: Boolean) {
        if (show) {
            showCaptionsButton(captionsEnabled)
        } else if (!show) {
            hideCaptionsButton()
        }
    }

    override fun showFullScreenButton(isVisible: Boolean, isEnterFullScreen: Boolean) {
        // At most one of the two buttons is visible, and neither is when isVisible is false.
        playerOverlayBinding?.enterFullscreenButton?.setVisible(isVisible && isEnterFullScreen)
        playerOverlayBinding?.exitFullscreenButton?.setVisible(isVisible && !isEnterFullScreen)
    }

    override fun toggleLoadingSpinner(isLoading: Boolean) {
        binding?.videoLoadingSpinner?.setVisible(isLoading)
    }

    override fun toggleErrorContainer(showError: Boolean) {
        binding?.errorContainer?.setVisible(showError)
    }

    override fun togglePlaylistOverlay(show: Boolean) {
        binding?.playlistOverlay?.setVisible(show)
    }

    override suspend fun showNextVideoOverlay(item: PlaylistItem) {
        // Without the overlay view it returns before locking the controls, so no matching unlock
        // is needed.
        val view = binding?.nextVideoOverlay ?: return
        Timber.tag(LOG_TAG).d("showNextVideoOverlay")
        val now = System.currentTimeMillis()
        val minProgress = 0
        val maxProgress = 100
        // stop controls from being shown immediately
        playerAdapter.toggleControlsAlwaysInvisible(true)
        view.setItem(item)
        view.isVisible = true
        var time = 0L
        // Progress comes from elapsed wall-clock time, not from the loop count, so a slow frame
        // jumps ahead: 1250 ms elapsed gives 1250 * 100 / 5000 = 25. The loop stops once 5000 ms
        // have passed, so the last value set is below 100, and the overlay stays visible until
        // hideNextVideoOverlay runs.
        while (time < MS_NEXT_VIDEO_DELAY) {
            val progress = ((time * maxProgress) / MS_NEXT_VIDEO_DELAY).toInt()
            view.setProgress(progress.coerceIn(minProgress, maxProgress))
            delay(16L)
            time = System.currentTimeMillis() - now
        }
    }

    /**
     * Unlocks the controls even when the overlay view is gone, undoing the lock taken in
     * showNextVideoOverlay.
     */
    override fun hideNextVideoOverlay() {
        Timber.tag(LOG_TAG).d("hideNextVideoOverlay")
        // allow controls to be shown
        playerAdapter.toggleControlsAlwaysInvisible(false)
        binding?.nextVideoOverlay?.apply {
            setProgress(0)
            isVisible = false
        }
    }

    private fun showCaptionsButton(captionsEnabled: Boolean) {
        playerOverlayBinding?.closedCaptionsButton?.apply {
            isVisible = true
            // Tints the icon from the passed flag, so a stale flag shows a stale color until this
            // is called again.
            val color = if (captionsEnabled)
                torneren.android.feature_common.R.color.video_player_cc_enabled_color
            else
                torneren.android.feature_common.R.color.white
            setImageDrawable(
                setTint(
                    this.context,
                    R.drawable.vector_closed_caption,
                    color
                )
            )
            // Flips the adapter's current captions state at click time, not the captionsEnabled
            // value passed in.
            setOnClickListener {
                playerAdapter.enableCaptions(!playerAdapter.isCaptionsEnabled())
            }
        }
    }

    private fun hideCaptionsButton() {
        // Uses invisible rather than gone, so the button keeps its space in the layout.
        playerOverlayBinding?.closedCaptionsButton?.isInvisible = true
        playerOverlayBinding?.closedCaptionsButton?.setOnClickListener(null)
    }

    override fun onNewPlaylistItem(item: PlaylistItem) {
        // no-op
    }

    companion object {
        // How long the next video overlay counts down before finishing
        private const val MS_NEXT_VIDEO_DELAY = 5000L
    }
}

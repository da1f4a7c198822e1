/*
 * Plays a Playlist item by item. playItemAtPlaylistIndex cancels any pending preroll or countdown
 * and resolves a preroll tag for index 0 or for a recommendation. It then either plays an IMA ad
 * or goes straight to startContent. initializePlayer creates ExoPlayer lazily, and releasePlayer
 * tears it down and stores the position, so onStart or resume can restart the item from there.
 * State callbacks feed the progress tracker, and the first STATE_ENDED starts the countdown to the
 * next item. The ad state (loader, manager, timeout job, isPlayingAd) is cleared together in
 * cancelAds.
 */
package com.torneren.android.app.videoplayer.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.ui.PlayerControlView
import androidx.media3.ui.PlayerView
import com.elnefen.magnumapi.network.model.content.DetailContent
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.torneren.android.app.support.events.VideoStateEvent
import com.torneren.android.app.support.events.postEvent
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.app.videoplayer.CustomControlsDispatcher
import com.torneren.android.app.videoplayer.ExoPlayerPlayerCallback
import com.torneren.android.app.videoplayer.PlayerAdapter
import com.torneren.android.app.videoplayer.PlayerEventListener
import com.torneren.android.app.videoplayer.Playlist
import com.torneren.android.app.videoplayer.PlaylistItem
import com.torneren.android.app.videoplayer.TrackSelectionHelper
import com.torneren.android.app.videoplayer.progresstracking.VideoProgressTracker
import com.torneren.android.app.videoplayer.ui.CorePlayerUI
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import timber.log.Timber

/**
 * Plays a [Playlist] item after item with ExoPlayer, with an IMA preroll before the playlist's
 * first item and before each recommendation, a countdown overlay between items, captions and the
 * player UI. Subclasses supply the content, the ad tags, analytics and the UI.
 */
abstract class HTVBaseVideoPlayerFragment : Fragment(), CoroutineScope, PlayerAdapter {

    protected val dispatchers: CoroutineDispatcherProvider by inject()

    /**
     * With a SupervisorJob, one failing child, such as a preroll lookup, does not cancel the other
     * coroutines; onDestroy cancels all of them.
     */
    private val job = SupervisorJob()
    /**
     * Every launch runs on dispatchers.ui under this single job.
     */
    override val coroutineContext: CoroutineContext
        get() = dispatchers.ui + job

    abstract var playerUI: CorePlayerUI

    override var exoplayerCallback: ExoPlayerPlayerCallback? = null

    private var player: ExoPlayer? = null
    private var trackSelectionHelper: TrackSelectionHelper? = null
    private var progressTracker: VideoProgressTracker? = null

    protected var playlist: Playlist? = null
        private set
    private val playlistItems = mutableListOf<PlaylistItem>()
    override val currentPlaylist: List<PlaylistItem>
        get() = playlistItems
    /**
     * playItemAtPlaylistIndex uses a value of -1 to tell the first start of a playlist apart from
     * a switch between items.
     */
    override var currentPlaylistIndex = -1
        protected set
    override val currentPlaylistItem: PlaylistItem?
        get() = playlistItems.getOrNull(currentPlaylistIndex)
    protected val currentPlayingItem: PlaylistItem?
        get() = currentPlaylistItem

    /** Where playback stood when the player was last released. */
    private var resumePositionMs = 0L
    /**
     * This is set in onStop when a player or a pending ad existed, and onStart consumes it once.
     */
    private var resumeOnStart = false
    /**
     * While the player is released, this falls back to the saved position, which is what refresh
     * passes back in.
     */
    override val position: Long
        get() = player?.currentPosition ?: resumePositionMs
    override val duration: Long
        get() = player?.duration ?: C.TIME_UNSET

    private var captionsEnabled = false
    /**
     * Kept so that onPlayerStateChanged reacts only when the player enters STATE_ENDED, so each
     * ending advances the playlist once.
     */
    private var lastPlaybackState = Player.STATE_IDLE
    /**
     * This holds the playWhenReady seen at the last READY. It is null after startContent, so the
     * first READY for an item is always reported.
     */
    private var lastReadyPlayWhenReady: Boolean? = null

    /** Preparing the current item: its preroll, or the countdown to it. */
    private var itemJob: Job? = null
    /**
     * Gives up on a preroll that never starts. It is cancelled once the ad takes over
     * (CONTENT_PAUSE_REQUESTED) or when cancelAds runs.
     */
    private var adTimeoutJob: Job? = null
    private var adsLoader: AdsLoader? = null
    private var adsManager: AdsManager? = null
    /**
     * True from CONTENT_PAUSE_REQUESTED until CONTENT_RESUME_REQUESTED or cancelAds; while it is
     * true, pause and resume go to the ads manager.
     */
    private var isPlayingAd = false

    //region Hooks
    abstract fun loadContent(data: DetailContent)

    /** The countdown to [nextItem] is about to start. */
    protected abstract fun onAboutToShowNextVideoOverlay(nextItem: PlaylistItem)

    /** Playback moves on to [item], by the countdown or the user's pick. */
    protected abstract fun onAboutToPlayNextVideo(item: PlaylistItem)

    /**
     * Called only for index 0 or a recommendation. The result goes through processAdTag, and a
     * null or blank result means no preroll.
     */
    protected abstract suspend fun getUnprocessedPrerollTag(currentPlaylist: Playlist, itemToPlay: PlaylistItem): String?

    protected abstract suspend fun processAdTag(originalAdTag: String?): String?

    protected abstract fun onControlsShown()

    protected abstract fun onControlsHidden()

    /**
     * Called once for each new player; the tracker starts at once and releasePlayer stops it.
     */
    protected abstract fun buildVideoProgressTracker(playerInstance: ExoPlayer): VideoProgressTracker
    //endregion

    //region Lifecycle
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        playerUI.createView(inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        playerUI.onViewReady(view)
        // Passes the controller's visibility changes on to the subclass hooks.
        playerUI.exoplayerView?.setControllerVisibilityListener(
            PlayerView.ControllerVisibilityListener { visibility ->
                if (visibility == View.VISIBLE) onControlsShown() else onControlsHidden()
            }
        )
        // With no player yet, hasCaptions is false and the button is passed show = false until
        // tracks arrive.
        updateButtonsAndCaptionsVisibilities()
    }

    override fun onStart() {
        super.onStart()
        // Picks up where onStop left off; a preroll cut short is not played again.
        if (resumeOnStart) {
            resumeOnStart = false
            // startContent builds a new player here, because onStop released the old one.
            currentPlaylistItem?.let { startContent(it, resumePositionMs) }
        }
    }

    override fun onStop() {
        // This must be read before releasePlayer nulls player and adsLoader. A pending preroll
        // counts too, so its item restarts as content in onStart.
        resumeOnStart = player != null || adsLoader != null
        releasePlayer()
        super.onStop()
    }

    override fun onDestroyView() {
        // After onStop has run, this only cancels jobs and ads, since player is already null.
        releasePlayer()
        playerUI.destroyView()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Cancels every coroutine this fragment launched, including a pending preroll timeout or
        // countdown.
        job.cancel()
        super.onDestroy()
    }
    //endregion

    //region PlayerAdapter
    override fun loadMedia(newPlaylist: Playlist) {
        playlist = newPlaylist
        playlistItems.clear()
        playlistItems.addAll(newPlaylist.items)
        // The index is reset before playItemAtPlaylistIndex, so starting a new playlist does not
        // call onAboutToPlayNextVideo.
        currentPlaylistIndex = -1
        // The old playlist's position must not carry over to a resume of the new first item.
        resumePositionMs = 0L
        // A copy is passed, so the list the UI holds does not change when appendItemsToPlaylist
        // adds to playlistItems.
        playerUI.setPlaylist(playlistItems.toList())
        // On an empty playlist this returns at once and nothing plays.
        playItemAtPlaylistIndex(0)
    }

    override fun appendItemsToPlaylist(items: List<PlaylistItem>) {
        playlistItems.addAll(items)
        playerUI.setPlaylist(playlistItems.toList())
    }

    override fun playItemAtPlaylistIndex(index: Int) {
        // An index out of range, or no loaded playlist, is ignored and the current state is left
        // as it is.
        val item = playlistItems.getOrNull(index) ?: return
        val currentPlaylist = playlist ?: return
        // The previous item's countdown, preroll and timeout are stopped before the index changes.
        itemJob?.cancel()
        cancelAds()
        playerUI.hideNextVideoOverlay()
        playerUI.toggleErrorContainer(false)
        // This is skipped on the first start of a playlist, where the index is still -1. For
        // example, loadMedia followed by the move from item 0 to item 1 calls the hook once, for
        // item 1.
        if (currentPlaylistIndex >= 0) onAboutToPlayNextVideo(item)
        currentPlaylistIndex = index
        playerUI.onNewPlaylistItem(item)
        // stop keeps the player instance for startContent to reuse. The spinner stays on until a
        // state change, an ad start or an error turns it off.
        player?.stop()
        playerUI.toggleLoadingSpinner(true)
        itemJob = launch {
            // The playlist's preroll goes before its first item; a recommendation brings its own.
            val prerollTag = if (index == 0 || item.isRecommendation) {
                // For example, in a playlist of three, index 0 asks for the playlist's tag, index
                // 1 asks for none, and index 2 asks only if it is a recommendation.
                processAdTag(getUnprocessedPrerollTag(currentPlaylist, item))
            } else {
                null
            }
            if (prerollTag.isNullOrBlank()) startContent(item) else playPreroll(prerollTag, item)
        }
    }

    override fun pause() {
        // The call goes to whichever is on screen, the ad or the content.
        if (isPlayingAd) adsManager?.pause() else player?.pause()
    }

    override fun resume() {
        // With no player, after releasePlayer, the current item restarts from the saved position.
        when {
            isPlayingAd -> adsManager?.resume()
            player != null -> player?.play()
            else -> currentPlaylistItem?.let { startContent(it, resumePositionMs) }
        }
    }

    override fun refresh() {
        // Reloads the current item at the current position and reuses the player if one exists; a
        // live item still starts at its live edge.
        currentPlaylistItem?.let { startContent(it, position) }
    }

    override fun releasePlayer() {
        // Jobs and ads are cancelled even when there is no player, so a pending preroll or
        // countdown does not outlive the release.
        itemJob?.cancel()
        cancelAds()
        val exoPlayer = player ?: return
        playerUI.hideNextVideoOverlay()
        // The position is read before release and used by onStart and resume to restart there.
        resumePositionMs = exoPlayer.currentPosition
        progressTracker?.stop()
        progressTracker = null
        // The view is detached first so that it does not keep the released player.
        playerUI.exoplayerView?.player = null
        exoPlayer.release()
        player = null
        trackSelectionHelper = null
    }

    override fun toggleControlsAlwaysInvisible(keepInvisible: Boolean) {
        playerUI.exoplayerView?.useController = !keepInvisible
    }

    override fun toggleControlsAlwaysVisible(keepVisible: Boolean) {
        playerUI.exoplayerView?.apply {
            // A non-positive timeout keeps the controls up.
            controllerShowTimeoutMs = if (keepVisible) 0 else PlayerControlView.DEFAULT_SHOW_TIMEOUT_MS
            // Otherwise a touch would hide the controls that are meant to stay up.
            controllerHideOnTouch = !keepVisible
            if (keepVisible) showController()
        }
    }

    override fun showControls(show: Boolean) {
        playerUI.exoplayerView?.apply { if (show) showController() else hideController() }
    }

    override fun enableCaptions(doEnable: Boolean) {
        captionsEnabled = doEnable
        // The flag is kept so onTracksChanged can reapply it when a new item's tracks arrive; with
        // no player, only the flag changes.
        applyCaptionsState()
        updateButtonsAndCaptionsVisibilities()
    }

    override fun isCaptionsEnabled(): Boolean {
        val exoPlayer = player ?: return false
        // This reads the player's actual selection rather than captionsEnabled, so it stays false
        // until a caption track is selected.
        return trackSelectionHelper?.isCaptionsEnabled(exoPlayer) ?: false
    }
    //endregion

    /**
     * The captions button shows when the item has a caption track, tinted while captions are on.
     */
    protected open fun updateButtonsAndCaptionsVisibilities() {
        val exoPlayer = player
        // For example, an item without an English caption track hides the button even while
        // captions are turned on.
        val hasCaptions = exoPlayer != null && trackSelectionHelper?.getEnglishCaptions(exoPlayer) != null
        playerUI.toggleCaptionsButton(hasCaptions, isCaptionsEnabled())
    }

    //region Playback
    private fun initializePlayer(): ExoPlayer {
        // An existing player is reused, so the listener and the tracker are built once per player.
        player?.let { return it }
        val selector = DefaultTrackSelector(requireContext())
        val exoPlayer = ExoPlayer.Builder(requireContext()).setTrackSelector(selector).build()
        trackSelectionHelper = TrackSelectionHelper(selector)
        // exoplayerCallback is read at each metadata event, so a callback set after the player
        // exists still receives them.
        exoPlayer.addAnalyticsListener(
            PlayerEventListener(
                onMetadataAction = { exoplayerCallback?.onMetadata(it) },
                onPlayerErrorAction = ::onPlayerError,
                onPlayerStateChangedAction = ::onPlayerStateChanged,
                onTracksChangedAction = ::onTracksChanged,
            )
        )
        val tracker = buildVideoProgressTracker(exoPlayer).also { it.start() }
        progressTracker = tracker
        // The view's controls go through the dispatcher so that user clicks and seeks are tracked.
        playerUI.exoplayerView?.player =
            CustomControlsDispatcher(exoPlayer, tracker::onPlayPauseButtonClicked, tracker::onSeek)
        player = exoPlayer
        return exoPlayer
    }

    private fun startContent(item: PlaylistItem, positionMs: Long = 0L) {
        val exoPlayer = initializePlayer()
        // These are reset for each item, so its first READY is reported and its own STATE_ENDED is
        // noticed.
        lastPlaybackState = Player.STATE_IDLE
        lastReadyPlayWhenReady = null
        val mediaItem = MediaItem.fromUri(item.url)
        // Re-arms the tracker's triggers and marks content, not an ad, as playing.
        progressTracker?.onVideoStarted(false, item)
        try {
            // A live stream starts at its live edge.
            if (item.isLive) exoPlayer.setMediaItem(mediaItem) else exoPlayer.setMediaItem(mediaItem, positionMs)
        } catch (e: IllegalStateException) {
            // No media source module for the stream's format (this build has no HLS): as a load error.
            return onPlayerError(PlaybackException(e.message, e, PlaybackException.ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED))
        }
        // Playback begins once enough is buffered; state changes then arrive in
        // onPlayerStateChanged.
        exoPlayer.prepare()
        exoPlayer.playWhenReady = true
    }

    private fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        val previousState = lastPlaybackState
        lastPlaybackState = playbackState
        // Every state other than buffering hides the spinner, IDLE and ENDED included.
        playerUI.toggleLoadingSpinner(playbackState == Player.STATE_BUFFERING)
        when (playbackState) {
            Player.STATE_READY -> {
                // Only changes are reported. For example, READY/true, READY/true, READY/false
                // gives resumed once, then paused.
                if (playWhenReady != lastReadyPlayWhenReady) {
                    if (playWhenReady) progressTracker?.onPlayerReadyAndResumed()
                    else progressTracker?.onPlayerReadyAndPaused()
                }
                lastReadyPlayWhenReady = playWhenReady
            }
            Player.STATE_ENDED -> if (previousState != Player.STATE_ENDED) onContentEnded()
        }
    }

    private fun onContentEnded() {
        progressTracker?.onVideoEnded(false)
        val nextIndex = currentPlaylistIndex + 1
        val nextItem = playlistItems.getOrNull(nextIndex)
        if (nextItem == null) {
            // After the last item there is no countdown; an event is posted instead.
            postEvent(VideoStateEvent.OnPlaylistEndedEvent())
            return
        }
        onAboutToShowNextVideoOverlay(nextItem)
        // The countdown is kept in itemJob, so a user's pick or a release cancels it before it
        // plays the next item.
        itemJob = launch {
            playerUI.showNextVideoOverlay(nextItem)
            // This is reached only when the countdown returns without being cancelled.
            playItemAtPlaylistIndex(nextIndex)
        }
    }

    private fun onPlayerError(error: PlaybackException) {
        Timber.tag(LOG_TAG).e(error, "Playback failed")
        playerUI.toggleLoadingSpinner(false)
        // The player is kept, so refresh can retry the item.
        playerUI.toggleErrorContainer(true)
    }

    private fun onTracksChanged() {
        applyCaptionsState()
        updateButtonsAndCaptionsVisibilities()
    }

    private fun applyCaptionsState() {
        val exoPlayer = player ?: return
        val helper = trackSelectionHelper ?: return
        helper.setClosedCaptionsState(exoPlayer, captionsEnabled)
        // A track is selected only when captions are enabled; disabling just switches the state
        // off.
        if (captionsEnabled) helper.setClosedCaptionsTrack(exoPlayer)
    }
    //endregion

    //region Prerolls
    private fun playPreroll(adTag: String, item: PlaylistItem) {
        // With no ad overlay to play in, the preroll is skipped and the video starts.
        val adContainer = playerUI.exoplayerView?.adViewGroup ?: return startContent(item)
        val sdk = ImaSdkFactory.getInstance()
        // The SDK plays the ad in its own player inside the player view's ad overlay.
        val displayContainer = ImaSdkFactory.createAdDisplayContainer(
            adContainer, ImaSdkFactory.createSdkOwnedPlayer(requireContext(), adContainer)
        )
        adsLoader = sdk.createAdsLoader(requireContext(), sdk.createImaSdkSettings(), displayContainer).apply {
            addAdErrorListener { onAdError(it, item) }
            addAdsLoadedListener { event ->
                adsManager = event.adsManager.apply {
                    addAdEventListener(::onAdEvent)
                    addAdErrorListener { onAdError(it, item) }
                    init()
                }
            }
            requestAds(sdk.createAdsRequest().apply { adTagUrl = adTag })
        }
        // An ad that never answers must not hold the video back; the SDK's own VAST timeout is
        // shorter, so a normal failure arrives as an ad error first.
        adTimeoutJob = launch {
            delay(AD_START_TIMEOUT_MS)
            Timber.tag(LOG_TAG).w("Preroll did not start in time, playing the video")
            cancelAds()
            startContent(item)
        }
    }

    open fun onAdEvent(adEvent: AdEvent) {
        when (adEvent.type) {
            // LOADED follows init() on the manager and starts the ad.
            AdEvent.AdEventType.LOADED -> adsManager?.start()
            AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED -> {
                // The ad is now on screen, so the start timeout no longer applies.
                adTimeoutJob?.cancel()
                isPlayingAd = true
                playerUI.toggleLoadingSpinner(false)
                // The content controls are hidden during the ad.
                toggleControlsAlwaysInvisible(true)
                currentPlaylistItem?.let { progressTracker?.onVideoStarted(true, it) }
            }
            AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> {
                isPlayingAd = false
                toggleControlsAlwaysInvisible(false)
                progressTracker?.onVideoEnded(true)
                // The item starts from 0, since the ad played before it.
                currentPlaylistItem?.let { startContent(it) }
            }
            // Releases the loader and the manager once no more ads will play.
            AdEvent.AdEventType.ALL_ADS_COMPLETED -> cancelAds()
            else -> Timber.tag(LOG_TAG).v("Ad event ${adEvent.type}")
        }
    }

    private fun onAdError(event: AdErrorEvent, item: PlaylistItem) {
        // An error that comes after the ads were given up (the start timeout) finds the video playing.
        if (adsLoader == null && adsManager == null) return
        Timber.tag(LOG_TAG).w(event.error, "Preroll failed, playing the video")
        cancelAds()
        startContent(item)
    }

    private fun cancelAds() {
        adTimeoutJob?.cancel()
        // Each step checks for null, so repeated calls change nothing further.
        adsManager?.destroy()
        adsManager = null
        adsLoader?.release()
        adsLoader = null
        // The controls are restored only if an ad had hidden them.
        if (isPlayingAd) {
            isPlayingAd = false
            toggleControlsAlwaysInvisible(false)
        }
    }
    //endregion

    companion object {
        /**
         * Counted from the ad request. If it runs out before CONTENT_PAUSE_REQUESTED, the video
         * plays without the ad.
         */
        private const val AD_START_TIMEOUT_MS = 10_000L
    }
}

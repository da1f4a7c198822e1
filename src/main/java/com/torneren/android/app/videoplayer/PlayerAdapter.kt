package com.torneren.android.app.videoplayer

/**
 * Interface for a mediator between UI and video playback.
 */
interface PlayerAdapter : ChromecastController, PlaybackControls, PlaybackInfoGetter, PlaylistInfoGetter {

    fun refresh()

    /**
     * Releases the player and the resources associated with playback.
     */
    fun releasePlayer()

    /**
     * Sets a lasting mode rather than a one-off change; passing false turns the mode back off, as
     * with toggleControlsAlwaysVisible.
     */
    fun toggleControlsAlwaysInvisible(keepInvisible: Boolean)

    fun toggleControlsAlwaysVisible(keepVisible: Boolean)

    fun showControls(show: Boolean)

    fun enableCaptions(doEnable: Boolean)

    /**
     * Callback the adapter reports player events to.
     */
    var exoplayerCallback: ExoPlayerPlayerCallback?

    /**
     * Whether this adapter tracks Firebase analytics.
     */
    var trackFirebaseAnalytics: Boolean
}

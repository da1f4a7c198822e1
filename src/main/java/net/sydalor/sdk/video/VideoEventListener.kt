/*
 * Callbacks through which a video player reports its events, each passing the player so one
 * listener can serve several.
 */
package net.sydalor.sdk.video

interface VideoEventListener {
    fun onVideoLoaded(player: VideoPlayer)

    fun onVideoLearnMore(player: VideoPlayer)

    fun onVideoFullscreen(player: VideoPlayer)

    fun onVideoExitFullscreen(player: VideoPlayer)

    fun onVideoError(error: VideoPlaybackError, player: VideoPlayer)

    fun onVideoProgress(progress: Long, player: VideoPlayer)

    fun onVideoStateChange(state: VideoState, player: VideoPlayer)
}

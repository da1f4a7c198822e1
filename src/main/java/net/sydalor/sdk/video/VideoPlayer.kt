package net.sydalor.sdk.video

import android.app.Dialog
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import net.sydalor.sdk.NtvAdData
import net.sydalor.sdk.injectable.NtvVideoAdInjectable
import net.sydalor.sdk.injector.Utils

/**
 * Plays a native ad's video in the publisher's video container: muted in place, with sound in
 * full screen. Listeners hear of loading, progress, state changes and errors.
 */
open class VideoPlayer(adData: NtvAdData, injectable: NtvVideoAdInjectable) {

    // Weak, so a player kept by a view does not keep an ad the app has dropped.
    val adDataRef = WeakReference(adData)
    var videoInjectable: NtvVideoAdInjectable = injectable
    val exoPlayer: ExoPlayer = ExoPlayer.Builder(injectable.view.context).build()
    internal val textureView = TextureView(injectable.view.context)
    val mutedImageView = ImageView(injectable.view.context).apply {
        setImageResource(android.R.drawable.ic_lock_silent_mode)
    }
    val tracker: VideoTracker? = adData.videoTracking?.let { VideoTracker() }
    var userClicked = false
    var videoState = VideoState.Init
        private set

    /** In milliseconds; 0 until the video's length is known. */
    val duration: Long
        get() = exoPlayer.duration.takeIf { it != C.TIME_UNSET } ?: 0L

    private val listeners = CopyOnWriteArrayList<VideoEventListener>()
    private val handler = Handler(Looper.getMainLooper())
    private var loaded = false
    private var requested = false

    private val progressTick = object : Runnable {
        override fun run() {
            listeners.forEach { it.onVideoProgress(exoPlayer.currentPosition, this@VideoPlayer) }
            handler.postDelayed(this, PROGRESS_INTERVAL_MS)
        }
    }

    // Scroll-to-play starts once at least half of the ad is on screen.
    private val autoplayCheck = object : Runnable {
        override fun run() {
            val view = videoInjectable.view
            if (!view.isAttachedToWindow || userClicked || videoState != VideoState.Init && videoState != VideoState.Pause) return
            val visible = Rect()
            if (view.getGlobalVisibleRect(visible) && visible.height() * 2 >= view.height) start()
            else handler.postDelayed(this, AUTOPLAY_CHECK_MS)
        }
    }

    init {
        exoPlayer.volume = 0f
        exoPlayer.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                when (playbackState) {
                    Player.STATE_BUFFERING -> changeState(VideoState.Buffering)
                    Player.STATE_READY -> {
                        if (!loaded) {
                            loaded = true
                            listeners.forEach { it.onVideoLoaded(this@VideoPlayer) }
                        }
                        changeState(if (exoPlayer.playWhenReady) VideoState.Play else VideoState.Pause)
                    }
                    Player.STATE_ENDED -> changeState(VideoState.Finished)
                }
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                if (isPlaying) changeState(VideoState.Play)
                else if (exoPlayer.playbackState == Player.STATE_READY) changeState(VideoState.Pause)
            }

            override fun onPlayerError(error: PlaybackException) {
                changeState(VideoState.Invalid)
                listeners.forEach { it.onVideoError(VideoPlaybackError(error.errorCode, error.message), this@VideoPlayer) }
            }
        })
        mutedImageView.setOnClickListener { setMuted(exoPlayer.volume > 0f) }
        injectable.restartButton.setOnClickListener {
            exoPlayer.seekTo(0)
            play()
        }
    }

    fun addEventListener(listener: VideoEventListener) {
        listeners.add(listener)
    }

    fun play() {
        if (videoState == VideoState.Finished) exoPlayer.seekTo(0)
        exoPlayer.play()
    }

    fun pause() {
        exoPlayer.pause()
    }

    /** Loads the ad's video file; VAST ads load through IMA instead. */
    open fun loadVideo() {
        val url = adDataRef.get()?.videoUrl ?: return
        exoPlayer.setMediaItem(MediaItem.fromUri(url))
        exoPlayer.prepare()
    }

    open fun release() {
        handler.removeCallbacksAndMessages(null)
        exoPlayer.release()
    }

    /** Lets go of the surface, e.g. when the ad's view now shows another ad. */
    fun cleanSurface() {
        exoPlayer.clearVideoSurface()
    }

    fun autoplayTimerIfNeeded() {
        if (adDataRef.get()?.adType != NtvAdData.AdType.VIDEO_SCROLL_TO_PLAY) return
        handler.removeCallbacks(autoplayCheck)
        handler.postDelayed(autoplayCheck, AUTOPLAY_CHECK_MS)
    }

    // The video is asked for once; playing waits for it where it is not in yet.
    private fun start() {
        if (!requested) {
            requested = true
            loadVideo()
        }
        play()
    }

    private fun setMuted(muted: Boolean) {
        exoPlayer.volume = if (muted) 0f else 1f
        mutedImageView.alpha = if (muted) 1f else 0.4f
    }

    private fun changeState(state: VideoState) {
        if (state == videoState) return
        videoState = state
        with(videoInjectable) {
            playButton.visibility = if (state == VideoState.Init || state == VideoState.Pause) View.VISIBLE else View.GONE
            restartButton.visibility = if (state == VideoState.Finished) View.VISIBLE else View.GONE
            progressBar?.visibility = if (state == VideoState.Buffering) View.VISIBLE else View.GONE
        }
        handler.removeCallbacks(progressTick)
        if (state == VideoState.Play) handler.post(progressTick)
        listeners.forEach { it.onVideoStateChange(state, this) }
    }

    // Moves the video into a full-screen dialog with sound, and back into the ad when it closes.
    private fun enterFullScreen() {
        val context = videoInjectable.view.context
        val container = FrameLayout(context)
        (textureView.parent as? ViewGroup)?.removeView(textureView)
        container.addView(textureView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply {
            setContentView(container)
            setOnDismissListener {
                container.removeView(textureView)
                setMuted(true)
                adDataRef.get()?.let { Utils.attachVideoContainer(videoInjectable.videoContainer, it, videoInjectable) }
                listeners.forEach { it.onVideoExitFullscreen(this@VideoPlayer) }
            }
        }.show()
        exoPlayer.setVideoTextureView(textureView)
        setMuted(false)
        start()
    }

    object FullScreenCompanion {
        /** The user asked for full screen: listeners hear of it first. */
        fun launchFullScreen(adData: NtvAdData) {
            val player = adData.videoPlayer ?: return
            player.listeners.forEach { it.onVideoFullscreen(player) }
            player.enterFullScreen()
        }

        /** The ad itself asked for full screen (e.g. a tap IMA reported). */
        fun showFullScreen(adData: NtvAdData) {
            adData.videoPlayer?.enterFullScreen()
        }
    }

    private companion object {
        const val PROGRESS_INTERVAL_MS = 250L
        const val AUTOPLAY_CHECK_MS = 500L
    }
}

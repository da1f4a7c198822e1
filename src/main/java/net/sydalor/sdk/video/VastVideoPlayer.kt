/*
 * Plays VAST ads by bridging the IMA SDK to the inherited media player. The class is the
 * VideoAdPlayer that IMA's display container drives, and it turns the player's own events back
 * into IMA callbacks. loadVideo builds an ads request from the ad data, and the loader hands back
 * a manager. The manager is initialised, then started on its LOADED event, while IMA's loadAd and
 * playAd calls feed the media URL to the inherited exoPlayer. Any load or request failure marks
 * the ad data invalid, and release tears down the manager, the loader and the base player in that
 * order.
 */
package net.sydalor.sdk.video

import androidx.media3.common.MediaItem
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdPodInfo
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import com.google.ads.interactivemedia.v3.api.FriendlyObstructionPurpose
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.sydalor.core.CoreCompositeError
import com.sydalor.core.CoreErrorReporting
import com.sydalor.core.Log
import net.sydalor.sdk.NtvAdData
import net.sydalor.sdk.injectable.NtvVideoAdInjectable

internal class VastVideoPlayer(adData: NtvAdData, injectable: NtvVideoAdInjectable) :
    VideoPlayer(adData, injectable), VideoAdPlayer {

    private val adsLoader: AdsLoader
    /**
     * Set only when the loader reports a loaded manager and cleared on release, so every use goes
     * through a safe call.
     */
    private var adsManager: AdsManager? = null
    /**
     * Holds the media info from the latest loadAd. Player events are forwarded only while it is
     * non-null, so nothing reaches IMA before the first loadAd.
     */
    private var mediaInfo: AdMediaInfo? = null

    // The first Play state of each ad is reported as onPlay, later ones as onResume
    private var firstPlay = true

    /**
     * Being a list, a callback added twice is notified twice, and removeCallback drops one entry.
     */
    private val callbacks = mutableListOf<VideoAdPlayer.VideoAdPlayerCallback>()
    private val adEventListener = AdEvent.AdEventListener { onAdEvent(it) }
    /**
     * One instance is attached to both the loader and, later, the manager, so errors from either
     * path end in onAdError.
     */
    private val adErrorListener = AdErrorEvent.AdErrorListener { onAdError(adData, it) }

    init {
        val videoEventListener = object : VideoEventListener {
            override fun onVideoLoaded(player: VideoPlayer) {
                // The ad is reported loaded with whatever mediaInfo holds, even null.
                callbacks.forEach { it.onLoaded(mediaInfo) }
            }

            override fun onVideoLearnMore(player: VideoPlayer) {}

            override fun onVideoFullscreen(player: VideoPlayer) {
                // Going fullscreen counts as an ad click. It does nothing before a manager exists
                // or after release.
                adsManager?.clicked()
            }

            override fun onVideoExitFullscreen(player: VideoPlayer) {}

            override fun onVideoError(error: VideoPlaybackError, player: VideoPlayer) {
                mediaInfo?.also { info ->
                    callbacks.forEach { it.onError(info) }
                }
            }

            override fun onVideoProgress(progress: Long, player: VideoPlayer) {
                mediaInfo?.also { info ->
                    callbacks.forEach {
                        // Pairs the reported progress with the player's current duration, both
                        // passed unchanged.
                        it.onAdProgress(info, VideoProgressUpdate(progress, player.duration))
                    }
                }
            }

            override fun onVideoStateChange(state: VideoState, player: VideoPlayer) {
                mediaInfo?.also { info ->
                    when (state) {

                        VideoState.Buffering -> {
                            callbacks.forEach { it.onBuffering(info) }
                        }
                        VideoState.Play -> {
                            // For one ad, Play, Pause, Play gives onPlay, onPause, onResume.
                            // loadAd resets the flag, so the next ad starts with onPlay again.
                            if (firstPlay) {
                                callbacks.forEach { it.onPlay(info) }
                                firstPlay = false
                            } else {
                                callbacks.forEach { it.onResume(info) }
                            }
                        }
                        VideoState.Finished -> {
                            // Each callback gets onEnded and then onContentComplete, in that
                            // order.
                            callbacks.forEach {
                                it.onEnded(info)
                                it.onContentComplete()
                            }
                        }

                        VideoState.Pause -> {
                            callbacks.forEach { it.onPause(info) }
                        }

                        else -> {}
                    }
                }
            }
        }

        val sdkInstance = ImaSdkFactory.getInstance()
        val settings = sdkInstance.createImaSdkSettings()
        // IMA renders into the injected video container and drives playback through this object's
        // VideoAdPlayer methods.
        val adDisplayContainer = ImaSdkFactory.createAdDisplayContainer(videoInjectable.videoContainer, this)
        adsLoader = sdkInstance.createAdsLoader(injectable.view.context, settings, adDisplayContainer)

        // The controls sit over the video. Registering them as friendly obstructions keeps IMA's
        // viewability measurement from counting them as covering the ad.
        val playObstructions = sdkInstance.createFriendlyObstruction(
            injectable.playButton,
            FriendlyObstructionPurpose.VIDEO_CONTROLS,
            "play button"
        )
        val restartObstructions = sdkInstance.createFriendlyObstruction(
            injectable.restartButton,
            FriendlyObstructionPurpose.VIDEO_CONTROLS,
            "restart button"
        )
        val muteIndicatorObstruction = sdkInstance.createFriendlyObstruction(
            mutedImageView,
            FriendlyObstructionPurpose.VIDEO_CONTROLS,
            "mute indicator"
        )
        adDisplayContainer.registerFriendlyObstruction(playObstructions)
        adDisplayContainer.registerFriendlyObstruction(restartObstructions)
        adDisplayContainer.registerFriendlyObstruction(muteIndicatorObstruction)

        // The progress bar is optional in the injectable and is registered only when present.
        injectable.progressBar?.also { progressBar ->
            adDisplayContainer.registerFriendlyObstruction(
                sdkInstance.createFriendlyObstruction(
                    progressBar,
                    FriendlyObstructionPurpose.VIDEO_CONTROLS,
                    "progress bar"
                ))
        }

        addEventListener(videoEventListener)
        adsLoader.addAdErrorListener(adErrorListener)
        // Each manager the loader produces is handed to onAdsManagerLoaded.
        adsLoader.addAdsLoadedListener { onAdsManagerLoaded(it) }
    }

    /**
     * Logs the error, destroys any current manager and marks the constructor's ad data invalid.
     */
    private fun onAdError(adData: NtvAdData, event: AdErrorEvent) {
        val logMessage = "Vast Ad Error: ${event.error.message}"
        Log.error(logMessage)

        adsManager?.destroy()
        adData.setInvalid()
    }

    private fun onAdsManagerLoaded(event: AdsManagerLoadedEvent) {
        // The manager is stored before its listeners are added, so onAdEvent's start call and
        // fullscreen clicks can reach it.
        adsManager = event.adsManager
        adsManager?.addAdErrorListener(adErrorListener)
        adsManager?.addAdEventListener(adEventListener)
        val renderingSettings = ImaSdkFactory.getInstance().createAdsRenderingSettings()
        // Uses default rendering settings. Playback is started only later, by the LOADED event.
        adsManager?.init(renderingSettings)
    }

    private fun onAdEvent(event: AdEvent) {
        when (event.type) {
            AdEvent.AdEventType.LOADED -> {
                Log.debug("Vast Ad Loading")
                adsManager?.start()
            }
            // A tap opens the fullscreen companion, but only if adDataRef still yields the ad
            // data.
            AdEvent.AdEventType.TAPPED -> {
                adDataRef.get()?.also {
                    FullScreenCompanion.showFullScreen(it)
                }
            }
            else -> {}
        }
    }

    override fun addCallback(videoAdPlayerCallback: VideoAdPlayer.VideoAdPlayerCallback?) {
        // Null callbacks are ignored.
        videoAdPlayerCallback ?: return

        callbacks.add(videoAdPlayerCallback)
    }

    override fun loadAd(mediaInfo: AdMediaInfo?, adPodInfo: AdPodInfo?) {
        // Replaces the media info and resets firstPlay, so the new ad's first Play is reported as
        // onPlay.
        this.mediaInfo = mediaInfo
        firstPlay = true

        // If the info or its URL is null, the player is left untouched, although mediaInfo has
        // still been replaced.
        mediaInfo?.also { info ->
            info.url?.also { url ->
                try {
                    val mediaItem = MediaItem.fromUri(url)

                    exoPlayer.setMediaItem(mediaItem)
                    exoPlayer.prepare()
                } catch (e: Exception) {
                    // A failure while setting or preparing the item is recorded once with the URL,
                    // and the ad is marked invalid, as a failed request is in loadVideo.
                    Log.debug("Failed to load Vast video", throwable = e)
                    val compositeError = CoreCompositeError(
                        throwable = e,
                        errorMessage = "Failed to load Vast video. AdId: ${adDataRef.get()?.adID}",
                        info = url
                    )
                    CoreErrorReporting.recordOnce(compositeError)
                    adDataRef.get()?.setInvalid()
                }
            }
        }
    }

    @Suppress("TooGenericExceptionCaught")
    override fun loadVideo() {
        try {
            val vastUrl = adDataRef.get()?.vastUrl
            val vastTag = adDataRef.get()?.vastTag
            val request = ImaSdkFactory.getInstance().createAdsRequest()

            when {
                // A usable URL wins over an inline tag. With a null or empty URL and a non-empty
                // tag, the tag is sent as the ads response.
                vastUrl.isNullOrEmpty().not() -> {
                    request.setAdTagUrl(vastUrl)
                }
                vastTag.isNullOrEmpty().not() -> {
                    request.setAdsResponse(vastTag)
                }
                else -> {
                    // Having neither source lands in the catch below, which marks the ad invalid.
                    throw Exception("No VAST URL or VAST Tag found")
                }
            }

            // Scroll-to-play ads tell IMA that playback will start on its own and muted.
            if (adDataRef.get()?.adType == NtvAdData.AdType.VIDEO_SCROLL_TO_PLAY) {
                with(request) {
                    setAdWillAutoPlay(true)
                    setAdWillPlayMuted(true)
                }
            }

            // The result arrives later, through the loaded and error listeners attached in init.
            adsLoader.requestAds(request)
        } catch (e: Exception) {
            Log.debug("Failed to load Vast video", throwable = e)

            val compositeError = CoreCompositeError(
                throwable = e,
                errorMessage = "Failed to load Vast video. AdId: ${adDataRef.get()?.adID}",
                info = listOf(adDataRef.get()?.vastUrl, adDataRef.get()?.vastTag).toString()
            )
            CoreErrorReporting.recordOnce(compositeError)
            adDataRef.get()?.setInvalid()
        }
    }

    override fun getAdProgress(): VideoProgressUpdate {
        // Before the player is ready, or once it is invalid, IMA gets the not-ready constant;
        // otherwise it gets exoPlayer's position and duration.
        return when (videoState) {
            VideoState.Init,
            VideoState.Invalid -> {
                VideoProgressUpdate.VIDEO_TIME_NOT_READY
            }

            else -> {
                VideoProgressUpdate(exoPlayer.currentPosition, exoPlayer.duration)
            }
        }
    }

    override fun getVolume(): Int {
        // Scales exoPlayer's 0 to 1 volume to a percentage, truncating: 0.5 gives 50 and 0.333
        // gives 33.
        return (exoPlayer.volume * 100).toInt()
    }

    override fun pauseAd(mediaInfo: AdMediaInfo?) {
        // The mediaInfo argument is ignored; pause acts on the single inherited player.
        pause()
    }

    override fun playAd(mediaInfo: AdMediaInfo?) {
        play()
    }

    @Suppress("TooGenericExceptionCaught")
    override fun release() {
        try {
            // Dropping the manager stops fullscreen from forwarding clicks and stops onAdError
            // from destroying it again.
            val manager = adsManager
            adsManager = null
            manager?.destroy()
            // The loader is released after the manager it produced, and the base player last.
            adsLoader.release()
            super.release()
        } catch (e: Exception) {
            // A release failure is recorded once, but the ad data is not marked invalid.
            Log.debug("Failed to release Vast video", throwable = e)

            val compositeError = CoreCompositeError(
                throwable = e,
                errorMessage = "Failed to release Vast video. AdId: ${adDataRef.get()?.adID}"
            )
            CoreErrorReporting.recordOnce(compositeError)
        }
    }

    override fun removeCallback(videoAdPlayerCallback: VideoAdPlayer.VideoAdPlayerCallback?) {
        videoAdPlayerCallback ?: return

        // Only the first matching entry is removed.
        callbacks.remove(videoAdPlayerCallback)
    }

    override fun stopAd(mediaInfo: AdMediaInfo?) {

        // Stopping is handled as a pause, so the media item stays set on the player.
        pause()
    }
}

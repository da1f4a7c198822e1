/*
 * Connects the IMA SDK to the app's player. initialize creates the loader and registers this
 * object for ad results and for player metadata. requestAndPlayAds asks for a live HLS stream, and
 * the SDK later calls back into videoStreamPlayer to load the stitched URL. pendingParams holds
 * the request in flight, so that loadUrl and the error path know what to play. Calling
 * requestAndPlayAds before initialize plays without ads, since no loader exists yet, and destroy
 * releases both SDK objects.
 */
package com.torneren.android.feature_nowcast.ui

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.widget.FrameLayout
import androidx.media3.common.Metadata
import androidx.media3.extractor.metadata.id3.TextInformationFrame
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.StreamManager
import com.google.ads.interactivemedia.v3.api.StreamRequest
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.google.ads.interactivemedia.v3.api.player.VideoStreamPlayer
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.app.videoplayer.ExoPlayerPlayerCallback
import com.torneren.android.app.videoplayer.PlayerAdapter
import com.torneren.android.app.videoplayer.Playlist
import timber.log.Timber

/**
 * Plays a live nowcast through IMA dynamic ad insertion: the SDK turns the asset id into a stream
 * with the ads stitched in, which [playerAdapter] plays; the stream's ID3 metadata goes back to the
 * SDK so it can follow the ad breaks. Without an ad stream the nowcast plays as it is.
 */
class NowcastAdsWrapper(
    private val activity: Activity,
    private val playerAdapter: PlayerAdapter,
    private val adUiContainer: FrameLayout,
) : AdsLoader.AdsLoadedListener, AdErrorEvent.AdErrorListener, ExoPlayerPlayerCallback {

    private val sdkFactory = ImaSdkFactory.getInstance()
    private var adsLoader: AdsLoader? = null
    private var streamManager: StreamManager? = null
    private var pendingParams: DaiInputParams? = null
    /**
     * Listeners that the SDK adds through videoStreamPlayer; onMetadata forwards ID3 text to each
     * of them.
     */
    private val streamPlayerCallbacks = mutableListOf<VideoStreamPlayer.VideoStreamPlayerCallback>()

    private val videoStreamPlayer = object : VideoStreamPlayer {
        override fun loadUrl(url: String, subtitles: List<HashMap<String, String>>?) {
            // A URL that arrives after the fallback, or before any request, is ignored because
            // nothing is pending. Otherwise only the URL is swapped into the item, and no preroll
            // tag is passed, since the ads are already in the stream.
            val params = pendingParams ?: return
            playerAdapter.loadMedia(Playlist(listOf(params.playlistItem.copy(url = url)), null))
        }

        // Seeking and skipping stay off while an ad break plays.
        override fun onAdBreakStarted() = playerAdapter.toggleControlsAlwaysInvisible(true)

        override fun onAdBreakEnded() = playerAdapter.toggleControlsAlwaysInvisible(false)

        // Ad periods hide the controls the same way as ad breaks.
        override fun onAdPeriodStarted() = playerAdapter.toggleControlsAlwaysInvisible(true)

        override fun onAdPeriodEnded() = playerAdapter.toggleControlsAlwaysInvisible(false)

        override fun pause() = playerAdapter.pause()

        override fun resume() = playerAdapter.resume()

        override fun seek(timeMs: Long) {
            // A live stream has no earlier ad break to snap back to.
            Timber.tag(LOG_TAG).d("Seek to $timeMs ignored on the live stream")
        }

        override fun addCallback(callback: VideoStreamPlayer.VideoStreamPlayerCallback) {
            streamPlayerCallbacks.add(callback)
        }

        override fun removeCallback(callback: VideoStreamPlayer.VideoStreamPlayerCallback) {
            streamPlayerCallbacks.remove(callback)
        }

        // Reports not ready until playback has moved past 0 ms. For example, position 0 gives
        // VIDEO_TIME_NOT_READY, while position 1500 with duration 60000 reports that pair.
        override fun getContentProgress(): VideoProgressUpdate =
            if (playerAdapter.position > 0) VideoProgressUpdate(playerAdapter.position, playerAdapter.duration)
            else VideoProgressUpdate.VIDEO_TIME_NOT_READY

        override fun getVolume(): Int {
            val audioManager = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            // Scales the music stream volume to 0–100 with integer division: 7 of a maximum of 15
            // gives 700 / 15 = 46. A maximum of 0 returns 0 rather than dividing by zero.
            return if (max > 0) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / max else 0
        }
    }

    fun initialize() {
        val displayContainer = ImaSdkFactory.createStreamDisplayContainer(adUiContainer, videoStreamPlayer)
        adsLoader = sdkFactory.createAdsLoader(activity, sdkFactory.createImaSdkSettings(), displayContainer).also {
            it.addAdsLoadedListener(this)
            it.addAdErrorListener(this)
        }
        // Routes the player's metadata to onMetadata, replacing any callback that was set before.
        playerAdapter.exoplayerCallback = this
    }

    fun requestAndPlayAds(params: DaiInputParams) {
        // Stored before the request is sent, so loadUrl and onAdError can find the item to play.
        pendingParams = params
        val request = sdkFactory.createLiveStreamRequest(params.daiAssetId, null).apply {
            format = StreamRequest.StreamFormat.HLS
            adTagParameters = params.adTagParameters
        }
        // With no loader, the nowcast plays directly.
        adsLoader?.requestStream(request) ?: playWithoutAds(params)
    }

    fun destroy() {
        streamManager?.destroy()
        streamManager = null
        adsLoader?.release()
        adsLoader = null
        // A callback that another owner set after initialize stays in place.
        if (playerAdapter.exoplayerCallback === this) playerAdapter.exoplayerCallback = null
    }

    override fun onAdsManagerLoaded(event: AdsManagerLoadedEvent) {
        // This object also listens for stream errors, and is registered before init starts the
        // stream.
        streamManager = event.streamManager?.apply {
            addAdErrorListener(this@NowcastAdsWrapper)
            init()
        }
    }

    override fun onAdError(event: AdErrorEvent) {
        Timber.tag(LOG_TAG).w(event.error, "Ad stream failed, playing the nowcast without it")
        // Falls back only while a request is pending. After the fallback pendingParams is null, so
        // a second error does not reload the player.
        pendingParams?.let { playWithoutAds(it) }
    }

    /** Hands the stream's ID3 text frames (TXXX) to the SDK, which marks the ad breaks with them. */
    override fun onMetadata(metadata: Metadata) {
        for (i in 0 until metadata.length()) {
            // Entries that are not text frames are skipped.
            val frame = metadata[i] as? TextInformationFrame ?: continue
            if (frame.id == "TXXX") {
                frame.values.forEach { text -> streamPlayerCallbacks.forEach { it.onUserTextReceived(text) } }
            }
        }
    }

    private fun playWithoutAds(params: DaiInputParams) {
        // Cleared so that a late loadUrl cannot replace the playback without ads.
        pendingParams = null
        playerAdapter.loadMedia(Playlist(listOf(params.playlistItem), params.prerollTag))
    }
}

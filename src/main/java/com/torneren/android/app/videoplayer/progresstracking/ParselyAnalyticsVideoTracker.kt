/*
 * Reports video plays and pauses to Parse.ly through ParselyWrapper, building metadata from the
 * current playlist item's source content. A play is tracked on start and on every
 * ready-and-resumed callback, and a pause on ready-and-paused. The tracked video is reset on stop
 * and when non-ad content ends. Detail content and nowcast data get separate metadata, and any
 * other content type is not tracked.
 */
package com.torneren.android.app.videoplayer.progresstracking

import androidx.media3.exoplayer.ExoPlayer

import com.elnefen.magnumapi.network.model.content.DetailContent
import com.elnefen.magnumapi.network.model.content.Video
import com.elnefen.magnumapi.network.model.data.NowcastData
import com.torneren.android.app.ads_analytics.ParselyWrapper
import com.torneren.android.app.application.Application
import com.torneren.android.app.utils.HtvDateUtils
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.app.videoplayer.PlayerAdapter
import com.parsely.parselyandroid.ParselyVideoMetadata

import timber.log.Timber

class ParselyAnalyticsVideoTracker(player: ExoPlayer, val adapter: PlayerAdapter) :
    VideoProgressTracker(player) {

    override fun start() {
        super.start()
        trackVideoPlay()
    }

    override fun stop() {
        ParselyWrapper.resetVideo()
        super.stop()
    }

    override fun onPlayerReadyAndResumed() {
        super.onPlayerReadyAndResumed()
        trackVideoPlay()
    }

    override fun onPlayerReadyAndPaused() {
        super.onPlayerReadyAndPaused()
        ParselyWrapper.trackVideoPause()
    }

    override fun onVideoEnded(isAd: Boolean) {
        super.onVideoEnded(isAd)
        if (isAd) return
        ParselyWrapper.resetVideo()
    }

    private fun trackVideoPlay(){
        // let is called without ?., so a null current item gives null content, which falls to the
        // empty else branch.
        adapter.currentPlaylistItem?.sourceContent.let {
            when(it){
                is DetailContent -> trackVideoPlay(it)
                is NowcastData -> trackNowcastPlay(it)
                else -> {}
            }
        }
    }

    fun trackVideoPlay(content: DetailContent) {
        val url = content.url ?: ""

        // Disable tracking when we cannot determine url
        if (url.isBlank()) {
            Timber.tag(LOG_TAG)
            Timber.e("Tried to track play, but content's url is blank or null. coid: ${content.coid}")
            return
        }

        // Content that is not a Video, or a Video whose duration is null, reports a duration of 0.
        val duration = (content as? Video)?.duration ?: 0

        val publicationDate = HtvDateUtils.getCalendarFromDate(content.pub_date)
        // Collections are split on both the URL-encoded comma "%2C" and a plain comma:
        // "news%2Clocal,weather" gives news, local and weather.
        val tags = content.meta?.all_collections?.split("%2C", ",")?.toTypedArray()?.let { arrayListOf(*it) }
        val authors = content.author?.name?.let { arrayListOf<String>(it) }
        val contentId = "${content.coid}"
        val section = content.meta?.section
        // The thumbnail comes from the crop keyed "thumb" and is null when that crop is missing.
        val imageUrl = content.image?.crops?.get("thumb")?.url
        val title = content.title
        val metadata = ParselyVideoMetadata(
            authors,
            contentId,
            section,
            tags,
            imageUrl,
            title,
            publicationDate,
            duration
        )
        ParselyWrapper.trackVideoPlay(url, metadata)
    }

    fun trackNowcastPlay(nowcast: NowcastData) {
        // A null appConfig or domain leaves the URL null, which the check below rejects.
        val nowcastUrl = Application.INSTANCE.appConfig?.domain?.let {
            "$it/nowcast"
        }

        // Drops the last path segment of the stream value: "abc/index.m3u8" gives "abc". A stream
        // without "/" is kept whole, since substringBeforeLast returns the original string when
        // the delimiter is missing.
        val videoUUID = nowcast.stream?.substringBeforeLast("/")

        // Disable tracking when we cannot determine nowcast url or uuid
        if(nowcastUrl.isNullOrBlank() || videoUUID.isNullOrBlank()){
            Timber.tag(LOG_TAG)
            Timber.e("Tried to track nowcast play but could not get a valid url or video id.")
            return
        }

        // Every nowcast reports the same fixed duration of 30 * 60 = 1800, with only the id and
        // program title filled in.
        val metadata = ParselyVideoMetadata(
            null,
            videoUUID,
            null,
            null,
            null,
            nowcast.programTitle,
            null,
            30 * 60
        )

        ParselyWrapper.trackVideoPlay(nowcastUrl, metadata)
    }
}

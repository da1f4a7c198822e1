/*
 * Turns a detail content model into a playlist for the video player. An article is first unwrapped
 * to its top media, and then videos and live videos each get their own builder. Any other type, or
 * a builder that finds nothing playable, gives an empty playlist with no preroll. Each builder
 * attaches a preroll ad tag only when the item's meta yields one for the current CCPA opt-out
 * state and the content allows ads.
 */
package com.torneren.android.app.videoplayer

import com.elnefen.magnumapi.network.model.content.Article
import com.elnefen.magnumapi.network.model.content.DetailContent
import com.elnefen.magnumapi.network.model.content.LiveVideo
import com.elnefen.magnumapi.network.model.content.Video
import com.torneren.android.app.ccpa.CCPARepository
import com.torneren.android.app.utils.content.CropSelectionUtils
import com.torneren.android.feature_nowcast.domain.getProperPrerollTag

class DetailContentMapper(private val ccpaRepository: CCPARepository) {
    /**
     * viewWidth picks the best crop among a video's flavors, and null is passed on as 0.
     */
    fun map(data: DetailContent, viewWidth: Int? = null): Playlist {
        return extractDetailContent(data).let { detailContent ->
            when (detailContent) {
                is Video -> makeFromVideo(detailContent, viewWidth)
                is LiveVideo -> makeFromLiveVideo(detailContent)
                else -> null
            }
        } ?: Playlist(listOf(), null)
    }

    /**
     * If given [DetailContent] is [Article] whose top media is a [DetailContent],
     * its [metadata][Article.top_media_metadata] gets assigned to that top media's [DetailContent.meta]
     * property and the top media is returned.
     * Otherwise, [data] is returned as is.
     */
    private fun extractDetailContent(data: DetailContent): DetailContent =
        when (data) {
            is Article -> (data.top_media as? DetailContent)?.apply { meta = data.top_media_metadata } ?: data
            else -> data
        }

    private fun makeFromVideo(video: Video, viewWidth: Int?): Playlist? {
        // A non-null playlist wins over flavors even when none of its entries has a URL; that case
        // gives a playlist with no items, not null.
        return if (video.playlist == null) makeFromVideoFlavors(video, viewWidth)
        else makeFromVideoPlaylist(video)
    }

    private fun makeFromVideoPlaylist(video: Video): Playlist? {
        return video.playlist?.asSequence()
            ?.filter { it.url != null }
            ?.map {
                // Entries without a URL were filtered out above, so the non-null assertion holds
                // here. A missing title becomes an empty string.
                PlaylistItem(
                    title = it.title ?: "",
                    url = it.url!!,
                    isLive = false,
                    originModel = video,
                    uuid = video.uuid
                )
            }?.toList()?.let {
                // The tag is null when meta is absent, when no tag fits the opt-out state, or when
                // show_ads is false.
                val prerollTag = video.meta
                    ?.getProperPrerollTag(ccpaRepository.hasUserOptedOutOfSale())
                    ?.takeIf { video.show_ads }
                Playlist(
                    playlistItems = it,
                    firstVideoPrerollAdTagUri = prerollTag,
                )
            }
    }

    private fun makeFromVideoFlavors(video: Video, viewWidth: Int?): Playlist? {
        // Returns null when there are no flavors or the chosen crop has no URL, and map then falls
        // back to an empty playlist.
        val url = video.flavors?.let { CropSelectionUtils.getBestVideoCropForWidth(it, viewWidth ?: 0) }?.url
            ?: return null

        val prerollTag = video.meta
            ?.getProperPrerollTag(ccpaRepository.hasUserOptedOutOfSale())
            ?.takeIf { video.show_ads }
        return Playlist(
            listOf(
                PlaylistItem(
                    title = video.title ?: video.parent?.title ?: "",
                    description = video.dek,
                    url = url,
                    isLive = false,
                    pubDate = video.pub_date,
                    coid = video.coid,
                    uuid = video.uuid,
                    originModel = video,
                )
            ),
            firstVideoPrerollAdTagUri = prerollTag,
        )
    }

    private fun makeFromLiveVideo(liveVideo: LiveVideo): Playlist? {
        // A live video without a stream URL maps to null, so map falls back to an empty playlist.
        val stream = liveVideo.stream ?: return null
        val playlistItems = listOf(
            PlaylistItem(
                title = liveVideo.title ?: "",
                description = liveVideo.dek,
                url = stream,
                isLive = true,
                coid = liveVideo.coid,
                originModel = liveVideo,
                uuid = liveVideo.uuid
            )
        )
        val prerollTag = liveVideo.meta
            ?.getProperPrerollTag(ccpaRepository.hasUserOptedOutOfSale())
            ?.takeIf { liveVideo.show_ads }
        return Playlist(
            playlistItems = playlistItems,
            firstVideoPrerollAdTagUri = prerollTag
        )
    }
}

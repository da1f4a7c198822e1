/*
 * Loads a content item's details by id, maps them into a playlist for the base player, and shapes
 * the preroll ad tags for that playback. The fetch runs in a coroutine, and the result is handled
 * on the UI dispatcher: a failure shows the error container, a success is mapped by
 * DetailContentMapper and passed to loadMedia. Recommended items get their details fetched when
 * the next-video overlay appears and stored on their FullVideoRecommendationData, and fetched
 * again when their preroll tag is needed. Every ad tag gets an artid custom param and then Amazon
 * bidding params.
 */
package com.torneren.android.app.videoplayer.fragment

import com.elnefen.android.hub.Either
import com.elnefen.android.hub.error
import com.elnefen.android.hub.onFailure
import com.elnefen.android.hub.onSuccess
import com.elnefen.android.hub.value
import com.elnefen.magnumapi.network.model.content.Content
import com.elnefen.magnumapi.network.model.content.DetailContent
import com.torneren.android.app.ads_analytics.addQueryParameters
import com.torneren.android.app.ads_analytics.formatAdTagCustParams
import com.torneren.android.app.ccpa.CCPARepository
import com.torneren.android.app.domain.ContentRepository
import com.torneren.android.app.feature_cream.FullVideoRecommendationData
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.app.videoplayer.AmazonPrerollParamsFetcher
import com.torneren.android.app.videoplayer.DetailContentMapper
import com.torneren.android.app.videoplayer.Playlist
import com.torneren.android.app.videoplayer.PlaylistItem
import com.torneren.android.feature_nowcast.domain.getProperPrerollTag
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import org.koin.android.ext.android.inject
import timber.log.Timber

abstract class HTVContentVideoPlayerFragment : HTVBaseVideoPlayerFragment() {

    private val ccpaRepository: CCPARepository by inject()

    private val contentRepository: ContentRepository by inject()

    private val amazonBiddingParamsFetcher: AmazonPrerollParamsFetcher by inject()

    /**
     * Lazy, so the mapper is only built on the first content load.
     */
    private val playlistExtractor by lazy { DetailContentMapper(ccpaRepository) }

    fun loadContent(coid: Int) {
        playerUI.toggleLoadingSpinner(true)
        launch {
            val apiResult = contentRepository.getContentDetails(coid)
            // yield throws if the coroutine was cancelled during the network call, so a cancelled
            // scope never reaches the UI code below.
            yield()
            withContext(dispatchers.ui) {
                when (apiResult) {
                    is Either.Right -> loadContent(apiResult.value)
                    is Either.Left -> {
                        playerUI.toggleErrorContainer(true)
                    }
                }
            }
        }
    }

    /**
     * view?.width is null while the fragment has no view, and the mapper gets that null as is.
     */
    override fun loadContent(data: DetailContent) {
        // refresh play list
        val playlist = playlistExtractor.map(
            data,
            view?.width
        )
        // A successful fetch that maps to no playable items is shown the same way as a failed
        // fetch.
        if (playlist.items.isEmpty()) {
            playerUI.toggleErrorContainer(true)
        } else {
            playerUI.toggleErrorContainer(false)
            
            // Subclasses see the content before playback starts, because this hook runs before
            // loadMedia.
            onDetailContentFetchedAndAboutToPlay(data)

            // start the fire
            loadMedia(playlist)
        }
    }

    override fun onAboutToShowNextVideoOverlay(nextItem: PlaylistItem) {
        // try to get magnum data for the recommended article
        launch { fetchDetailsForRecommendedVideo(nextItem) }
    }

    private suspend fun fetchDetailsForRecommendedVideo(nextItem: PlaylistItem) {
        // nothing to do if it's not a recommendation
        val source = nextItem.sourceContent as? FullVideoRecommendationData ?: return
        val nextItemContentId = nextItem.id ?: return

        contentRepository.getContentDetails(nextItemContentId)
            .onSuccess { recommendedContentDetails ->
                Timber.tag(LOG_TAG)
                Timber.d("got magnum content for recommendation $nextItemContentId")
                // This writes to the item's shared source object, which
                // getPrerollTagForRecommendation reads later.
                source.magnumData = recommendedContentDetails
            }
            .onFailure { error ->
                Timber.tag(LOG_TAG)
                Timber.w(error, "could not get data for recommendation")
            }
    }

    override suspend fun getUnprocessedPrerollTag(currentPlaylist: Playlist, itemToPlay: PlaylistItem): String? {
        // Recommended items take their tag from their own fetched content, while other items use
        // the playlist's tag.
        return if (itemToPlay.isRecommendation) {
            getPrerollTagForRecommendation(itemToPlay)
        } else {
            currentPlaylist.prerollTag
        }
    }

    private suspend fun getPrerollTagForRecommendation(item: PlaylistItem): String? {
        // This fetches again even if the overlay fetch ran, so the tag still works when that fetch
        // hasn't finished or failed. On failure any earlier magnumData stays, and if there is none
        // the tag is null.
        fetchDetailsForRecommendedVideo(item)

        val source = item.sourceContent as? FullVideoRecommendationData
        // The opt-out flag picks which preroll tag the content meta returns.
        val hasUserOptedOutOfSale = ccpaRepository.hasUserOptedOutOfSale()
        return source?.magnumData?.meta?.getProperPrerollTag(hasUserOptedOutOfSale)
    }

    /* ===========================================================================
     * where to customize
     * =========================================================================== */
    protected open fun onDetailContentFetchedAndAboutToPlay(content: DetailContent) {
        // Default implementation. Do nothing.
    }

    override suspend fun processAdTag(originalAdTag: String?): String? {
        // addOrReplaceCustomParams returns null if the ad tag is null.
        // If an item is currently playing, its article id is set in the ad tag's custom params;
        // otherwise, the original ad tag is used as is.
        val adTag = currentPlayingItem?.let { item ->
            addOrReplaceCustomParams(item, originalAdTag)
        } ?: originalAdTag

        // add amazon custom params
        return addAmazonCustomParams(adTag)
    }

    private fun addOrReplaceCustomParams(currentPlayingItem: PlaylistItem, originalAdTag: String?): String? {
        // With a null tag this returns null, and processAdTag's elvis then falls back to the
        // original tag, which is also null.
        if (originalAdTag == null) return null

        val sourceContent = currentPlayingItem.sourceContent
        val customParams = mutableMapOf<String, String>().apply {
            val articleId = when (sourceContent) {
                is Content -> sourceContent.coid.toString()
                is FullVideoRecommendationData -> sourceContent.creamSourceData.coid.toString()
                else -> null
            }
            // A Content with coid 1234 gives artid=1234. An unknown source type still adds artid,
            // with an empty value.
            put("artid", articleId ?: "")
        }
        return addQueryParameters(originalAdTag, customParams)
    }

    private suspend fun addAmazonCustomParams(sourceAdTag: String?): String? {
        // Fetch the Amazon bidding params
        return when (val response = amazonBiddingParamsFetcher.fetch()) {
            is Either.Right -> {
                Timber.tag(LOG_TAG)
                // On success the bidding params are merged into the tag's cust params.
                Timber.d("Got Amazon bidding cust params: ${response.value}")
                // Add the params to the ad tag's cust params
                formatAdTagCustParams(sourceAdTag, response.value)
            }
            is Either.Left -> {
                Timber.tag(LOG_TAG)
                Timber.w(response.error, "Failed to get Amazon bidding cust params")
                // If the bidding fetch fails, the tag is returned unchanged, so ads still play
                // without those params.
                sourceAdTag
            }
        }
    }
}

/*
 * Joins remote video recommendations with feed units fetched by their coids, so each
 * recommendation becomes a PlaylistItem carrying a share URL and image when a matching unit
 * exists. execute collects the coids, requests a custom feed from contentRepository and, on
 * success, passes each recommendation and its match through populateWithFeedUnitInformation and
 * the mapper. A failed feed request comes back as its Left. Only StoryUnit and TopStoryUnit supply
 * coid, image or share URL; any other unit type yields nulls.
 */
package com.torneren.android.app.feature_cream

import com.elnefen.android.hub.Either
import com.elnefen.android.hub.map
import com.elnefen.magnumapi.network.model.content.support.ImageStub
import com.elnefen.magnumapi.network.model.unit.FeedUnit
import com.elnefen.magnumapi.network.model.unit.StoryUnit
import com.elnefen.magnumapi.network.model.unit.TopStoryUnit
import com.torneren.android.app.domain.ContentRepository
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.app.videoplayer.PlaylistItem
import com.torneren.android.cream_api.model.VideoRecommendation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

class ProcessVideoRecommendations(private val dispatchers: CoroutineDispatcherProvider,
                                  private val contentRepository: ContentRepository, val mapper: VideoRecommendationMapper): CoroutineScope {
    /**
     * Built on first access from the background dispatcher; the SupervisorJob keeps one failing
     * child from cancelling the others.
     */
    override val coroutineContext: CoroutineContext by lazy {
        (dispatchers.bg + SupervisorJob() + CoroutineName(this@ProcessVideoRecommendations.LOG_TAG))
    }

    suspend fun execute(creamRecommendationData: List<VideoRecommendation>): Either<Throwable, List<PlaylistItem>>{
        // Recommendations without a coid are left out of the request but still mapped below; their
        // null coid never equals a kept unit's non-null coid, so they get no share URL or image.
        val coids = creamRecommendationData.mapNotNull { it.coid }
        val contentServiceResult = contentRepository.getCustomFeed(coids)
        // The lambda runs only on a Right. Units without a coid are dropped first, and find takes
        // the first unit whose coid matches, so a duplicate coid in the feed supplies data only
        // once.
        return contentServiceResult.map { feedData ->
            val feedUnits = feedData.units.filter { (it.getCoid() != null) }
            // Recommendations without a matching feed unit are still mapped, just without share url and image
            creamRecommendationData.mapNotNull { recommendationItem ->
                populateWithFeedUnitInformation(recommendationItem, feedUnits.find { feedUnit ->
                    recommendationItem.coid == feedUnit.getCoid()
                })
            }
        }
    }

    /**
     * A null feedUnitMatch gives null share URL and image; the mapper does the actual conversion.
     */
    fun populateWithFeedUnitInformation(rawRecommendation: VideoRecommendation, feedUnitMatch: FeedUnit?): PlaylistItem {
        return FullVideoRecommendationData(
            rawRecommendation,
            feedUnitMatch?.getShareUrl(),
            feedUnitMatch?.getImage())
            .let { mapper.map(it) }
    }

    /**
     * Returns null for unit types other than StoryUnit and TopStoryUnit, or when their media or
     * story is null.
     */
    fun FeedUnit.getCoid(): Int?{
        var coid: Int? = null
        when(this){
            is StoryUnit -> coid = media?.coid
            is TopStoryUnit -> coid = story?.coid
        }
        return coid
    }

    private fun FeedUnit.getImage(): ImageStub?{
        var imageStub: ImageStub? = null
        when(this){
            is StoryUnit -> imageStub = media?.img
            is TopStoryUnit -> imageStub = story?.img
        }
        return imageStub
    }

    private fun FeedUnit.getShareUrl(): String?{
        var shareUrl: String? = null
        when(this){
            is StoryUnit -> shareUrl = media?.share_url
            is TopStoryUnit -> shareUrl = story?.share_url
        }
        return shareUrl
    }


}

/*
 * Declares the station's content API as suspend calls, each giving an ApiResult, so callers branch
 * on Success or Failure and can chain mapContents. Several of the result models are built by the
 * map extensions in ResponseMappers.kt. The zip and the base URL are held by the service itself
 * rather than passed with each call.
 */
package com.elnefen.magnumapi.network

import com.elnefen.magnumapi.network.dewy.ChapteringDataResponse
import com.elnefen.magnumapi.network.dewy.PoliciesDataResponse
import com.elnefen.magnumapi.network.model.config.AppConfig
import com.elnefen.magnumapi.network.model.content.Author
import com.elnefen.magnumapi.network.model.content.Content
import com.elnefen.magnumapi.network.model.data.ClosingsData
import com.elnefen.magnumapi.network.model.data.FeedData
import com.elnefen.magnumapi.network.model.data.HeaderAlertsData
import com.elnefen.magnumapi.network.model.data.SearchHitsData
import com.elnefen.magnumapi.network.model.data.StoriesData
import com.elnefen.magnumapi.network.model.data.WidgetData
import com.elnefen.magnumapi.network.model.frequency.FrequencyData
import com.elnefen.magnumapi.network.model.frequency.FrequencyOnDemandData
import com.elnefen.magnumapi.network.model.frequency.FrequencyPlaylistData
import com.elnefen.magnumapi.network.model.frequency.FrequencyVideoData
import com.elnefen.magnumapi.network.model.frequency.SearchFrequencyData
import com.elnefen.magnumapi.network.model.ott.SeasonsDataResponse
import com.elnefen.magnumapi.network.model.ott.ShowsDataResponse
import com.elnefen.magnumapi.network.model.ott.TabContentResponse

/** The station's content API. Every call fails without a request until [baseUrl] is set. */
interface ApiService {
    /**
     * A function rather than a String, so it is read when a call is made and can follow a zip that
     * changes after the service is built.
     */
    val activeZipProvider: () -> String
    /**
     * Mutable, so it can be assigned after the service is built.
     */
    var baseUrl: String

    /**
     * params are free-form string pairs for the feed request.
     */
    suspend fun getFeed(type: String, params: Map<String, String>): ApiResult<FeedData>
    suspend fun getContent(coid: Int): ApiResult<Content>
    suspend fun getAuthor(uuid: String): ApiResult<Author>
    /**
     * types is a single String rather than a list.
     */
    suspend fun getSearchHits(q: String, page: Int, types: String): ApiResult<SearchHitsData>
    /**
     * HeaderAlertsData is what ResponseData.map builds from a header answer together with an
     * optional SimpleWeather.
     */
    suspend fun getHeader(): ApiResult<HeaderAlertsData>
    suspend fun getAppConfig(): ApiResult<AppConfig>
    /**
     * Built by ClosingsDataResponse.map, so closings is never null and holds no null entries.
     */
    suspend fun getClosings(): ApiResult<ClosingsData>
    suspend fun getStories(authorUuid: String): ApiResult<StoriesData>
    /**
     * Built by WidgetDataResponse.map: missing strings become empty, and a temp that is not a
     * whole number becomes null.
     */
    suspend fun getWidgetData(): ApiResult<WidgetData>
    /**
     * Schedule and utilities lists come through makeSafe, so neither is null.
     */
    suspend fun getFrequencyMain(): ApiResult<FrequencyData>
    suspend fun getFrequencyOnDemand(): ApiResult<FrequencyOnDemandData>
    /**
     * pageSize is nullable.
     */
    suspend fun getFrequencySearch(query: String, pageSize: Int?): ApiResult<SearchFrequencyData>
    suspend fun getFrequencyVideo(videoId: String): ApiResult<FrequencyVideoData>
    suspend fun getFrequencyPlaylist(playlistId: String): ApiResult<FrequencyPlaylistData>
    /**
     * Returned as the raw answer, with nullable nc_id and chapters.
     */
    suspend fun getChapteringInfo(newscastId: String): ApiResult<ChapteringDataResponse>
    suspend fun getShowById(showId: String): ApiResult<ShowsDataResponse>
    suspend fun getSeasonByShowId(showId: String): ApiResult<SeasonsDataResponse>
    suspend fun getPolicies(type: String): ApiResult<PoliciesDataResponse>
    suspend fun getHomeTabContent(platform: String): ApiResult<TabContentResponse>
    suspend fun getNewsTabContent(platform: String): ApiResult<TabContentResponse>
}

/*
 * Declares the content-service endpoints as Retrofit methods, each returning an unexecuted Call
 * that wraps a response type in HTVServerResponse. Retrofit generates the implementation. @Path
 * arguments are URL-encoded into the path and @Query arguments are appended as query parameters.
 * No request is sent until the Call is executed or enqueued, and each Call runs only once.
 */
package com.elnefen.magnumapi.network.magnum

import com.elnefen.magnumapi.network.dewy.ChapteringDataResponse
import com.elnefen.magnumapi.network.dewy.ClosingsDataResponse
import com.elnefen.magnumapi.network.dewy.ContentDataResponse
import com.elnefen.magnumapi.network.dewy.FeedDataResponse
import com.elnefen.magnumapi.network.dewy.FrequencyMainResponse
import com.elnefen.magnumapi.network.dewy.FrequencyOriginalsResponse
import com.elnefen.magnumapi.network.dewy.PoliciesDataResponse
import com.elnefen.magnumapi.network.dewy.ResponseData
import com.elnefen.magnumapi.network.dewy.SearchFrequencyDataResponse
import com.elnefen.magnumapi.network.dewy.SearchHitsDataResponse
import com.elnefen.magnumapi.network.dewy.StoriesDataResponse
import com.elnefen.magnumapi.network.entities.WidgetDataResponse
import com.elnefen.magnumapi.network.model.config.AppConfig
import com.elnefen.magnumapi.network.model.frequency.FrequencyPlaylistData
import com.elnefen.magnumapi.network.model.frequency.FrequencyVideoData
import com.elnefen.magnumapi.network.model.ott.SeasonsDataResponse
import com.elnefen.magnumapi.network.model.ott.ShowsDataResponse
import com.elnefen.magnumapi.network.model.ott.TabContentResponse
import com.torneren.android.api_utils.HTVServerResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The methods are not suspend functions, so the caller chooses between a blocking execute() and an
 * asynchronous enqueue() on the returned Call.
 */
interface MagnumService {
    /* Content Service */
    @GET("config")
    fun getAppConfig() : Call<HTVServerResponse<AppConfig>>

    /**
     * The author lookup decodes into ContentDataResponse, the same payload type that getContent
     * returns, so its result can go through ContentMapper.
     */
    @GET("author/{uuid}")
    fun getAuthor(@Path("uuid") uuid: String) :
            Call<HTVServerResponse<ContentDataResponse>>

    @GET("stories/{authorUuid}")
    fun getStoriesFromAuthor(@Path("authorUuid") authorUuid: String) :
            Call<HTVServerResponse<StoriesDataResponse>>

    @GET("chapters")
    fun getChapteringInfo(@Query("nc_id") newscastId: String) :
            Call<HTVServerResponse<ChapteringDataResponse>>

    @GET("closings")
    fun getClosings() : Call<HTVServerResponse<ClosingsDataResponse>>

    /**
     * coid is an Int, so Retrofit writes its decimal text into the path; for example, 42 gives
     * content/42.
     */
    @GET("content/{coid}")
    fun getContent(@Path("coid") coid: Int) :
            Call<HTVServerResponse<ContentDataResponse>>

    /**
     * The string goes out as a single coids value, so several ids must already be combined into
     * it.
     */
    @GET("customfeed")
    fun getCustomFeed(@Query("coids") coids: String) :
            Call<HTVServerResponse<FeedDataResponse>>

    @GET("feed/{feedType}")
    fun getFeed(@Path("feedType") feedType: String) :
            Call<HTVServerResponse<FeedDataResponse>>

    @GET("header")
    fun getHeader() : Call<HTVServerResponse<ResponseData>>

    @GET("policies")
    fun getPolicies(@Query("type") type: String) : Call<HTVServerResponse<PoliciesDataResponse>>

    @GET("frequency/main")
    fun getFrequencyMain() : Call<HTVServerResponse<FrequencyMainResponse>>

    @GET("frequency/originals")
    fun getFrequencyOnDemand() : Call<HTVServerResponse<FrequencyOriginalsResponse>>

    @GET("frequency/playlist/{playlistId}")
    fun getFrequencyPlaylist(@Path("playlistId") playlistId: String) : Call<HTVServerResponse<FrequencyPlaylistData>>

    @GET("frequency/videos/{videoId}")
    fun getFrequencyVideo(@Path("videoId") videoId: String) : Call<HTVServerResponse<FrequencyVideoData>>

    @GET("widget/home")
    fun getWidget() : Call<HTVServerResponse<WidgetDataResponse>>

    /**
     * All three parameters are non-null, so q, page and types are always sent; for example,
     * "storm" and page 2 give q=storm&page=2 with the text URL-encoded.
     */
    @GET("search")
    fun getSearchHits(@Query("q") query: String,
                      @Query("page") page: Int,
                      @Query("types") types: String) : Call<HTVServerResponse<SearchHitsDataResponse>>

    @GET("frequency/show/{showId}")
    fun getShowById(@Path("showId") showId: String) : Call<HTVServerResponse<ShowsDataResponse>>

    /**
     * A null pageSize leaves page_size out of the request entirely.
     */
    @GET("frequency/search")
    fun getSearchFrequencyVideos(@Query("query") query: String, @Query("page_size") pageSize: Int?): Call<HTVServerResponse<SearchFrequencyDataResponse>>

    /**
     * The news and home tabs share TabContentResponse and differ only in their path, and both
     * require platform.
     */
    @GET("ott/news")
    fun getNewsTabContent(@Query("platform") platform: String): Call<HTVServerResponse<TabContentResponse>>

    @GET("ott/home")
    fun getHomeTabContent(@Query("platform") platform: String): Call<HTVServerResponse<TabContentResponse>>

    /**
     * Returns the seasons of one show, keyed by the same showId string that getShowById takes.
     */
    @GET("ott/show/{showId}/seasons")
    fun getSeasonsByShowId(@Path("showId") showId: String): Call<HTVServerResponse<SeasonsDataResponse>>
}

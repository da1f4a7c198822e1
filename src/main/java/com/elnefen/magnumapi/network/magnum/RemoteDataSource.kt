/*
 * Wraps a Retrofit service in coroutine calls and turns each reply into an ApiResult. Setting
 * baseUrl adds a trailing slash if missing and rebuilds the service around one lazily built
 * OkHttpClient that stamps a platform-code header on every request. Each public suspend method
 * calls the matching service method, awaits it with awaitResult, and hands the Result to
 * getApiResult. getApiResult maps the server's head block and any thrown error to Success or
 * Failure. magnumService is lateinit, so a call made before a non-empty baseUrl is set throws
 * UninitializedPropertyAccessException.
 */
package com.elnefen.magnumapi.network.magnum

import com.elnefen.magnumapi.network.ApiResult
import com.elnefen.magnumapi.network.Failure
import com.elnefen.magnumapi.network.Success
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
import com.elnefen.magnumapi.network.exception.ApiConnException
import com.elnefen.magnumapi.network.exception.ApiException
import com.elnefen.magnumapi.network.exception.ApiNotFoundException
import com.elnefen.magnumapi.network.exception.ApiTimeoutException
import com.elnefen.magnumapi.network.gson.AppGson
import com.elnefen.magnumapi.network.model.config.AppConfig
import com.elnefen.magnumapi.network.model.frequency.FrequencyPlaylistData
import com.elnefen.magnumapi.network.model.frequency.FrequencyVideoData
import com.elnefen.magnumapi.network.model.ott.SeasonsDataResponse
import com.elnefen.magnumapi.network.model.ott.ShowsDataResponse
import com.elnefen.magnumapi.network.model.ott.TabContentResponse
import com.torneren.android.api_utils.HTVServerResponse

import java.net.SocketTimeoutException

import okhttp3.OkHttpClient

import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import ru.gildor.coroutines.retrofit.awaitResult
import ru.gildor.coroutines.retrofit.Result

/**
 * A non-empty baseUrl given to the constructor goes through the setter, like any later one. An
 * empty one is kept as it is and builds no service, so callers check for it before a call.
 */
class RemoteDataSource(baseUrl: String, platformCodeHeader: String) {

    /**
     * Retrofit rejects a base URL without a trailing '/', so the setter adds one: "v1" is stored
     * as "v1/", while "v1/" is kept as is.
     */
    var baseUrl: String = baseUrl
        set(value) {
            field = if (value.endsWith('/')) {
                value
            } else {
                "$value/"
            }
            // The field must be assigned before this call, because onBaseUrlSet reads the
            // normalized baseUrl through the getter.
            onBaseUrlSet()
        }
    /**
     * Replaced by a fresh service on every baseUrl assignment, so callers always hit the latest
     * URL.
     */
    private lateinit var magnumService: MagnumService

    // Client that sends the platform code header with every request
    private val okHttpClient: OkHttpClient by lazy {
        // Built once and shared by every service instance that later baseUrl changes create.
        // header() replaces any platform-code value already on the request rather than adding a
        // second one.
        OkHttpClient.Builder()
            .addInterceptor { chain ->
                chain.proceed(
                    chain.request().newBuilder()
                        .header("platform-code", platformCodeHeader)
                        .build()
                )
            }
            .build()
    }

    /**
     * Property initializers and init blocks run in declaration order, so this block must stay
     * below okHttpClient or its lazy delegate would still be null when onBaseUrlSet runs.
     */
    init {
        if (baseUrl.isNotEmpty()) this.baseUrl = baseUrl
    }

    private fun onBaseUrlSet() {

        // Builds a new Retrofit from scratch, using the custom Gson for parsing the response
        // envelopes.
        magnumService = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(AppGson.CUSTOM))
            .client(okHttpClient)
            .build()
            .create(MagnumService::class.java)
    }

    /**
     * A parsed body is judged by its head block, and any transport or HTTP error is turned into an
     * ApiException, so callers only ever see Success or Failure.
     */
    private fun <T : Any> getApiResult(result: Result<HTVServerResponse<T>>): ApiResult<T> =
        when (result) {
            is Result.Ok -> {
                val response = result.value
                when {
                    // The success flag is checked first, so a head with success true and code 404
                    // still yields Success; only an unsuccessful head with code 404 becomes
                    // ApiNotFoundException carrying head.err.
                    response.head.success -> Success(response.data)
                    response.head.code == 404 -> Failure(ApiNotFoundException(response.head.err))
                    else -> Failure(
                        ApiConnException("call returned failure: Code: ${response.head.code} Error: ${response.head.err}")
                    )
                }
            }
            is Result.Exception -> Failure(wrapInApiException(result.exception))
            is Result.Error -> Failure(wrapInApiException(result.exception))
        }

    /**
     * A timeout gets its own type so callers can tell it apart. An HTTP status error keeps its
     * code in the message, for example "HTTP Error: 500". Anything else is wrapped as a generic
     * connection error, and in every case the original throwable is kept as the cause.
     */
    private fun wrapInApiException(throwable: Throwable): ApiException = when (throwable) {
        is SocketTimeoutException -> ApiTimeoutException("Request timed out", throwable)
        is HttpException -> ApiConnException("HTTP Error: ${throwable.code()}", throwable)
        else -> ApiConnException("Unexpected connection error", throwable)
    }

    /**
     * This and every method below follow one pattern: call the service, await the Result, and map
     * it with getApiResult.
     */
    suspend fun getHeader(): ApiResult<ResponseData> =
        getApiResult(magnumService.getHeader().awaitResult())

    suspend fun getAppConfig(): ApiResult<AppConfig> =
        getApiResult(magnumService.getAppConfig().awaitResult())

    suspend fun getFeed(feedType: String): ApiResult<FeedDataResponse> =
        getApiResult(magnumService.getFeed(feedType).awaitResult())

    suspend fun getCustomFeed(coids: String): ApiResult<FeedDataResponse> =
        getApiResult(magnumService.getCustomFeed(coids).awaitResult())

    suspend fun getContent(coid: Int): ApiResult<ContentDataResponse> =
        getApiResult(magnumService.getContent(coid).awaitResult())

    suspend fun getAuthor(uuid: String): ApiResult<ContentDataResponse> =
        getApiResult(magnumService.getAuthor(uuid).awaitResult())

    suspend fun getStoriesFromAuthor(uuid: String): ApiResult<StoriesDataResponse> =
        getApiResult(magnumService.getStoriesFromAuthor(uuid).awaitResult())

    /**
     * A null types argument is sent as an empty string, never as null.
     */
    suspend fun getSearchHits(query: String, page: Int, types: String? = null): ApiResult<SearchHitsDataResponse> =
        getApiResult(magnumService.getSearchHits(query, page, types.orEmpty()).awaitResult())

    suspend fun getClosings(): ApiResult<ClosingsDataResponse> =
        getApiResult(magnumService.getClosings().awaitResult())

    suspend fun getWidget(): ApiResult<WidgetDataResponse> =
        getApiResult(magnumService.getWidget().awaitResult())

    suspend fun getFrequencyMain(): ApiResult<FrequencyMainResponse> =
        getApiResult(magnumService.getFrequencyMain().awaitResult())

    /**
     * The public name differs from the service method it calls, getFrequencyOnDemand.
     */
    suspend fun getFrequencyOriginals(): ApiResult<FrequencyOriginalsResponse> =
        getApiResult(magnumService.getFrequencyOnDemand().awaitResult())

    /**
     * pageSize is passed through unchanged, including null.
     */
    suspend fun getFrequencySearch(
        query: String,
        pageSize: Int?
    ): ApiResult<SearchFrequencyDataResponse> =
        getApiResult(magnumService.getSearchFrequencyVideos(query, pageSize).awaitResult())

    suspend fun getFrequencyVideo(videoId: String): ApiResult<FrequencyVideoData> =
        getApiResult(magnumService.getFrequencyVideo(videoId).awaitResult())

    suspend fun getFrequencyPlaylist(playlistId: String): ApiResult<FrequencyPlaylistData> =
        getApiResult(magnumService.getFrequencyPlaylist(playlistId).awaitResult())

    suspend fun getChapteringInfo(newscastId: String): ApiResult<ChapteringDataResponse> =
        getApiResult(magnumService.getChapteringInfo(newscastId).awaitResult())

    suspend fun getShowById(showId: String): ApiResult<ShowsDataResponse> =
        getApiResult(magnumService.getShowById(showId).awaitResult())

    suspend fun getSeasonsByShowId(showId: String): ApiResult<SeasonsDataResponse> =
        getApiResult(magnumService.getSeasonsByShowId(showId).awaitResult())

    suspend fun getPolicies(type: String): ApiResult<PoliciesDataResponse> =
        getApiResult(magnumService.getPolicies(type).awaitResult())

    suspend fun getHomeTabContent(platform: String): ApiResult<TabContentResponse> =
        getApiResult(magnumService.getHomeTabContent(platform).awaitResult())

    suspend fun getNewsTabContent(platform: String): ApiResult<TabContentResponse> =
        getApiResult(magnumService.getNewsTabContent(platform).awaitResult())

}

/*
 * Serves every ApiService request through a lazily built RemoteDataSource and maps most raw
 * responses into app models before returning them. Each call runs inside checkBaseUrlAndRun, which
 * returns a Failure without any request while the base URL is empty, and prints the stack trace of
 * any failed result. Feed and header calls fetch weather for the current zip at the same time as
 * the content, then use it while mapping. Construction registers the zip provider and weather
 * getter on ApiMappable, and baseUrl must be assigned before any request can succeed.
 */
package com.elnefen.magnumapi.network

import com.elnefen.android.hub.LOG_TAG
import com.elnefen.magnumapi.network.dewy.ChapteringDataResponse
import com.elnefen.magnumapi.network.dewy.DewyApi
import com.elnefen.magnumapi.network.dewy.PoliciesDataResponse
import com.elnefen.magnumapi.network.dewy.SimpleWeather
import com.elnefen.magnumapi.network.exception.ApiException
import com.elnefen.magnumapi.network.exception.ApiParseException
import com.elnefen.magnumapi.network.magnum.RemoteDataSource
import com.elnefen.magnumapi.network.model.ApiMappable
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
import com.elnefen.magnumapi.network.mappers.feed.FeedDataMapper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * The zip provider is read on every weather lookup rather than once, and weather comes from
 * DewyApi unless another getter is passed.
 */
class ApiServiceImpl(
    override val activeZipProvider: () -> String,
    private val platformCodeHeader: String,
    private var weatherDataGetter: WeatherDataGetter = DewyApi,
) : ApiService {

    /**
     * Built on first access with the baseUrl of that moment; later assignments reach it through
     * the baseUrl setter.
     */
    protected val remoteDataSource by lazy {
        RemoteDataSource(baseUrl, platformCodeHeader)
    }

    /**
     * Starts empty, so every request fails until a value is set. The first assignment also builds
     * the data source if nothing has touched it yet.
     */
    override var baseUrl: String = ""
        set(value) {
            field = value
            remoteDataSource.baseUrl = value
        }

    /**
     * ApiMappable is addressed through its type name, so these registrations are shared, and a
     * second instance replaces the first one's provider and getter.
     */
    init {
        ApiMappable.setActiveZipProvider(activeZipProvider)
        ApiMappable.setWeatherDataGetter(weatherDataGetter)
    }

    /**
     * The weather and feed requests are started together, so the total wait is the slower of the
     * two rather than their sum.
     */
    override suspend fun getFeed(type: String, params: Map<String, String>): ApiResult<FeedData> =
        checkBaseUrlAndRun {
            val deferredWeather = async { getWeatherInfo() }
            val deferredResult = when (type) {
                "customfeed", "saved" -> async {
                    remoteDataSource.getCustomFeed(params["coids"].orEmpty())
                }

                else -> async {
                    remoteDataSource.getFeed(type)
                }
            }
            val weather = deferredWeather.await()
            // When the weather lookup fails this is null, and FeedDataMapper receives a null time
            // zone.
            val tz = weather?.tz_long
            return@checkBaseUrlAndRun deferredResult.await().mapContents {
                // The feed's units go through ApiMappable before FeedDataMapper maps the whole
                // feed.
                ApiMappable.map(it.units)
                FeedDataMapper(tz).map(it)
            }
        }

    /**
     * Only a Failure prints anything, namely its error's stack trace. Success passes through
     * silently.
     */
    private fun <T> T.logIfIsFailure() where T : ApiResult<*> {
        if (this is Failure) this.error.printStackTrace()
    }

    override suspend fun getContent(coid: Int): ApiResult<Content> = checkBaseUrlAndRun {
        remoteDataSource.getContent(coid).mapContents { it.map() }
    }

    override suspend fun getAuthor(uuid: String): ApiResult<Author> = checkBaseUrlAndRun {
        // Content that maps to anything other than an Author throws ApiParseException, with the
        // requested uuid in the message.
        remoteDataSource.getAuthor(uuid).mapContents { it.map() as? Author ?: throw ApiParseException("not an author: $uuid") }
    }

    override suspend fun getSearchHits(q: String, page: Int, types: String): ApiResult<SearchHitsData> =
        checkBaseUrlAndRun {
            remoteDataSource.getSearchHits(q, page, types)
                .mapContents { it.map() }
        }

    /**
     * The header mapping must wait for weather, which may be null, because the mapping takes it as
     * input.
     */
    override suspend fun getHeader(): ApiResult<HeaderAlertsData> = checkBaseUrlAndRun {
        val deferredWeather = async { getWeatherInfo() }
        val deferredHeader = async { remoteDataSource.getHeader() }
        val weather = deferredWeather.await()
        deferredHeader.await().mapContents { it.map(weather) }
    }

    override suspend fun getAppConfig(): ApiResult<AppConfig> = checkBaseUrlAndRun {
        // Returned as received, with no mapping. The video, playlist, chaptering, show, season,
        // policy and tab calls below are likewise returned unmapped.
        remoteDataSource.getAppConfig()
    }

    override suspend fun getClosings(): ApiResult<ClosingsData> = checkBaseUrlAndRun {
        remoteDataSource.getClosings().mapContents { it.map() }
    }

    override suspend fun getStories(authorUuid: String): ApiResult<StoriesData> = checkBaseUrlAndRun {
        remoteDataSource.getStoriesFromAuthor(authorUuid).mapContents { it.map() }
    }

    override suspend fun getWidgetData(): ApiResult<WidgetData> = checkBaseUrlAndRun {
        // The widget first goes to ApiMappable as a one-element list and is then mapped itself.
        remoteDataSource.getWidget().mapContents { ApiMappable.map(listOf(it)); it.map() }
    }

    override suspend fun getFrequencyMain(): ApiResult<FrequencyData> = checkBaseUrlAndRun {
        remoteDataSource.getFrequencyMain().mapContents { it.map() }
    }

    override suspend fun getFrequencyOnDemand(): ApiResult<FrequencyOnDemandData> = checkBaseUrlAndRun {
        remoteDataSource.getFrequencyOriginals().mapContents { it.map() }
    }

    override suspend fun getFrequencySearch(query: String, pageSize: Int?): ApiResult<SearchFrequencyData> = checkBaseUrlAndRun {
        remoteDataSource.getFrequencySearch(query, pageSize).mapContents { it.map() }
    }

    override suspend fun getFrequencyVideo(videoId: String): ApiResult<FrequencyVideoData> = checkBaseUrlAndRun {
        remoteDataSource.getFrequencyVideo(videoId)
    }

    override suspend fun getFrequencyPlaylist(playlistId: String): ApiResult<FrequencyPlaylistData> = checkBaseUrlAndRun {
        remoteDataSource.getFrequencyPlaylist(playlistId)
    }

    override suspend fun getChapteringInfo(newscastId: String): ApiResult<ChapteringDataResponse> = checkBaseUrlAndRun {
        remoteDataSource.getChapteringInfo(newscastId)
    }

    override suspend fun getShowById(showId: String): ApiResult<ShowsDataResponse> {
        return checkBaseUrlAndRun {
            remoteDataSource.getShowById(showId)
        }
    }

    override suspend fun getSeasonByShowId(showId: String): ApiResult<SeasonsDataResponse> {
        return checkBaseUrlAndRun {
            remoteDataSource.getSeasonsByShowId(showId)
        }
    }

    override suspend fun getPolicies(type: String): ApiResult<PoliciesDataResponse> {
        return checkBaseUrlAndRun {
            remoteDataSource.getPolicies(type)
        }
    }

    override suspend fun getHomeTabContent(platform: String): ApiResult<TabContentResponse> {
        return checkBaseUrlAndRun {
            remoteDataSource.getHomeTabContent(platform)
        }
    }

    override suspend fun getNewsTabContent(platform: String): ApiResult<TabContentResponse> {
        return checkBaseUrlAndRun {
            remoteDataSource.getNewsTabContent(platform)
        }
    }

    // Fails without a request when no base URL is set; otherwise runs the block and logs a failed result.
    private suspend fun <T> checkBaseUrlAndRun(
        block: suspend CoroutineScope.() -> ApiResult<T>,
    ): ApiResult<T> {
        // coroutineScope gives the block a scope for its async calls and waits for all of them
        // before returning. For example, with baseUrl still "", this returns Failure(ApiException)
        // and the block never runs.
        return coroutineScope {
            if (remoteDataSource.baseUrl.isEmpty()) return@coroutineScope ApiException("Base URL not initialized").let {
                println("${this@ApiServiceImpl.LOG_TAG} E: Api request failed")
                it.printStackTrace()
                Failure(it)
            }
            block().also { it.logIfIsFailure() }
        }
    }

    protected suspend fun getWeatherInfo(): SimpleWeather? {
        // Returns null when the lookup holds no value, so callers must handle weather being
        // absent.
        return weatherDataGetter.simple(activeZipProvider()).getOrNull()
    }
}

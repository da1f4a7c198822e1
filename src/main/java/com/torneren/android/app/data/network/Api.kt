/*
 * Puts ApiService and a ContentCache behind the repository interfaces, turning each ApiResult into
 * an Either. Single items go through the cache first; feeds, search, authors and closings always
 * go to the service. init builds the one shared instance and points it at an environment, and
 * instance throws until init has run. setEnvironment and the content lookups share the cache,
 * which setEnvironment empties.
 */
package com.torneren.android.app.data.network

import com.elnefen.android.hub.Either
import com.elnefen.magnumapi.network.ApiResult
import com.elnefen.magnumapi.network.ApiService
import com.elnefen.magnumapi.network.Success
import com.elnefen.magnumapi.network.exception.ApiException
import com.elnefen.magnumapi.network.mapContents
import com.elnefen.magnumapi.network.model.config.AppConfig
import com.elnefen.magnumapi.network.model.content.Author
import com.elnefen.magnumapi.network.model.content.Content
import com.elnefen.magnumapi.network.model.content.DetailContent
import com.elnefen.magnumapi.network.model.data.ClosingsData
import com.elnefen.magnumapi.network.model.data.FeedData
import com.elnefen.magnumapi.network.model.data.HeaderAlertsData
import com.elnefen.magnumapi.network.model.data.SearchHitsData
import com.elnefen.magnumapi.network.model.data.StoriesData
import com.torneren.android.app.application.AppConstants
import com.torneren.android.app.data.local.ContentCache
import com.torneren.android.app.domain.ContentRepository
import com.torneren.android.feature_author_details.domain.AuthorRepository
import com.torneren.android.feature_closings.domain.ClosingsRepository
import com.torneren.android.feature_search.domain.SearchRepository

/**
 * The app's one door to the content API: the environment it points at, the short-lived content
 * cache, and the repositories the features read through.
 */
class Api private constructor(
    private val apiService: ApiService,
    private val contentCache: ContentCache
) : ContentRepository, SearchRepository, AuthorRepository, ClosingsRepository {

    /** Points every following request at the environment given by [protocol], [domain], [station]. */
    fun setEnvironment(protocol: String, domain: String, station: String) {
        apiService.baseUrl = "$protocol://$domain/$station/"
        // Content from another environment must not be served as this one's.
        contentCache.clear()
    }

    /**
     * Header, app config and feed calls return the raw ApiResult and skip the cache.
     */
    suspend fun getHeader(): ApiResult<HeaderAlertsData> = apiService.getHeader()

    suspend fun getAppConfig(): ApiResult<AppConfig> = apiService.getAppConfig()

    suspend fun getFeed(type: String, params: Map<String, String>): ApiResult<FeedData> =
        apiService.getFeed(type, params)

    /**
     * A cached, unexpired item returns as Success with no request; otherwise only a Success is
     * stored, so a failure is fetched again on the next call.
     */
    suspend fun getContentFromCacheOrPut(coid: Int): ApiResult<Content> {
        contentCache.get(coid)?.let { return Success(it) }
        return apiService.getContent(coid).also {
            if (it is Success) contentCache.put(coid, it.data)
        }
    }

    /**
     * The ids go as one comma-joined parameter, e.g. [12, 34] becomes "12,34".
     */
    override suspend fun getCustomFeed(coids: List<Int>): Either<Throwable, FeedData> =
        getFeed(AppConstants.ENDPOINT_CUSTOMFEED, mapOf("coids" to coids.joinToString(","))).convertToHubResult()

    override suspend fun getContent(coid: Int): Either<Throwable, Content> =
        getContentFromCacheOrPut(coid).convertToHubResult()

    override suspend fun getContentDetails(coid: Int): Either<Throwable, DetailContent> =
        getContentFromCacheOrPut(coid).mapContents {
            // The item is cached before this check, so content that is not a story stays cached
            // and getContent still returns it.
            it as? DetailContent ?: throw ApiException("Content $coid is not a story")
        }.convertToHubResult()

    override suspend fun getSearchHits(query: String, page: Int): Either<Throwable, SearchHitsData> =
        apiService.getSearchHits(query, page, ALL_TYPES).convertToHubResult()

    override suspend fun getAuthor(uuid: String): Either<Throwable, Author> =
        apiService.getAuthor(uuid).convertToHubResult()

    override suspend fun getStories(authorUuid: String): Either<Throwable, StoriesData> =
        apiService.getStories(authorUuid).convertToHubResult()

    override suspend fun getClosings(): Either<Throwable, ClosingsData> =
        apiService.getClosings().convertToHubResult()

    companion object {
        /** An empty type filter asks the search for every kind of content. */
        private const val ALL_TYPES = ""

        // Volatile, so a thread reading instance sees the Api most recently set by init.
        @Volatile
        private var current: Api? = null

        val instance: Api
            get() = current ?: throw IllegalStateException("Api.init has not run yet")

        // Each call builds a fresh Api and replaces the shared one; code holding the previous one
        // keeps using it.
        fun init(apiService: ApiService, contentCache: ContentCache, protocol: String, domain: String, station: String) {
            // setEnvironment runs here too, so the base URL is set before instance can be read and
            // the passed cache starts empty.
            current = Api(apiService, contentCache).apply { setEnvironment(protocol, domain, station) }
        }
    }
}

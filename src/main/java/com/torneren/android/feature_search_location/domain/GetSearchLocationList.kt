/*
 * Searches locations for a query: it builds the search endpoint from the app config's zippy value,
 * runs the repository search on the background dispatcher, and maps a successful result into
 * formatted names, with zip codes when showZip is set.
 */
package com.torneren.android.feature_search_location.domain

import com.elnefen.android.hub.Either
import com.elnefen.android.hub.map
import com.torneren.android.app.application.appconfig.AppConfigManager
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.feature_search_location.data.LocationMapper
import com.torneren.android.feature_search_location.data.SearchLocationRepository
import com.torneren.android.feature_search_location.domain.model.ZipAndFormattedNameLocation
import kotlinx.coroutines.withContext

class GetSearchLocationList(
    private val dispatchers: CoroutineDispatcherProvider,
    private val searchLocationRepository: SearchLocationRepository,
    private val appConfigManager: AppConfigManager,
    val mapper: LocationMapper
) {

    suspend fun execute(
        query: String,
        showZip: Boolean
    ): Either<Throwable, List<ZipAndFormattedNameLocation>> {
        // A missing config or a null zippy value returns Left before any search runs; otherwise a
        // value B yields the URL B/search.
        val zippySearchUrl = appConfigManager.getAppConfig()?.zippy
            ?.let {
                "$it/search"
            } ?: return Either.Left(Exception("Invalid Zippy Url"))

        return withContext(dispatchers.bg) {
            searchLocationRepository.searchLocation(zippySearchUrl, query).map {
                mapper.mapZipAndCityToZipAndFormattedName(it, showZip)
            }
        }
    }
}

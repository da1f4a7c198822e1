/*
 * Runs the zippy location search over the network and returns either the thrown error or the
 * matching zips.
 */
package com.torneren.android.feature_search_location.data

import com.elnefen.android.hub.Either
import com.elnefen.magnumapi.network.safeApiCall

class SearchLocationRemoteDataSource(private val api: SearchLocationApi) {

    suspend fun searchLocation(url: String, query: String): Either<Throwable, List<ZipAndCity>> =
        safeApiCall { api.searchLocation(url, query) }
}

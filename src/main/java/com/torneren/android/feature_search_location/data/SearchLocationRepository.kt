/*
 * Hands location searches straight to the remote source and returns its Either of error or matches
 * unchanged.
 */
package com.torneren.android.feature_search_location.data

import com.elnefen.android.hub.Either

class SearchLocationRepository(private val remoteDataSource: SearchLocationRemoteDataSource) {

    suspend fun searchLocation(url: String, query: String): Either<Throwable, List<ZipAndCity>> =
        remoteDataSource.searchLocation(url, query)
}

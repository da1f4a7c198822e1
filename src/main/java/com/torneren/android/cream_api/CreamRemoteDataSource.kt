/*
 * Turns a recommendations fetch into an Either of error or list, running the call through
 * safeApiCall and passing the response through makeSafe.
 */
package com.torneren.android.cream_api

import com.elnefen.android.hub.Either
import com.elnefen.android.hub.makeSafe
import com.elnefen.magnumapi.network.safeApiCall
import com.torneren.android.cream_api.model.VideoRecommendation

class CreamRemoteDataSource(private val creamApi: CreamApi) {

    suspend fun getRecommendations(url: String): Either<Throwable, List<VideoRecommendation>> {
        // Blank or empty URLs return Left at once, with no request made.
        if (url.isBlank()) return Either.Left(IllegalStateException("No recommendations URL configured."))
        return safeApiCall { creamApi.getRecommendations(url).makeSafe() }
    }
}

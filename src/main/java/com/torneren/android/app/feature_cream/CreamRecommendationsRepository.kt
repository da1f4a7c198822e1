/*
 * Fetches video recommendations from the remote data source at the URL given by getCREamUrl, then
 * passes a successful list through makeSafe and ProcessVideoRecommendations to get playlist items.
 * A failed remote call is returned as is.
 */
package com.torneren.android.app.feature_cream

import com.elnefen.android.hub.Either
import com.elnefen.android.hub.value
import com.elnefen.android.hub.makeSafe
import com.torneren.android.app.videoplayer.PlaylistItem
import com.torneren.android.cream_api.CreamRemoteDataSource
import com.torneren.android.cream_api.model.VideoRecommendation

class CreamRecommendationsRepository(
    private val getCREamUrl: GetCREamUrl,
    private val creamRemoteDataSource: CreamRemoteDataSource,
    private val processVideoRecommendations : ProcessVideoRecommendations) {

    suspend fun getVideoRecommendations(): Either<Throwable, List<PlaylistItem>>{
        val url = getCREamUrl.execute()
        val creamResult : Either<Throwable, List<VideoRecommendation>> = creamRemoteDataSource.getRecommendations(url)
        // A Left is returned unchanged, so the remote error reaches the caller and no feed request
        // is made.
        return when(creamResult){
            is Either.Right -> {
                val rawVideoRecommendations = creamResult.value.makeSafe()
                processVideoRecommendations.execute(rawVideoRecommendations)
            }

            is Either.Left -> creamResult
        }
    }

}

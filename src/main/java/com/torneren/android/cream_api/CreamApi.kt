/*
 * Retrofit GET for video recommendations from a URL supplied whole at each call.
 */
package com.torneren.android.cream_api

import com.torneren.android.cream_api.model.VideoRecommendation
import retrofit2.http.GET
import retrofit2.http.Url

interface CreamApi {
    @GET
    suspend fun getRecommendations(@Url url: String): List<VideoRecommendation?>?
}

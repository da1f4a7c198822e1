package com.torneren.android.feature_search_location.data

import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface SearchLocationApi {
    /** [url] is the app config's zippy search URL; [query] a zip or a city name, or the start of one. */
    @GET
    suspend fun searchLocation(@Url url: String, @Query("q") query: String): List<ZipAndCity>
}

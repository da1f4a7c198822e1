package com.elnefen.utilitymap.data

import com.elnefen.utilitymap.data.model.UtilityMapResponse
import com.elnefen.utilitymap.data.model.ViciniEligibilityResponse
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The utility map's query handler, at the full URL the app config names. A request with a
 * display_id asks about one story's eligibility; any other lists map items.
 */
interface UtilityMapApi {

    @GET
    suspend fun applyFilters(
        @Url url: String?,
        @Query("lat") latitude: String?,
        @Query("lon") longitude: String?,
        @Query("categories") categories: String?,
        @Query("station") station: String?,
        @Query("sort") sort: String?,
        @Query("radius") radius: Int?,
        @Query("max") max: Int?
    ): UtilityMapResponse

    @GET
    suspend fun getViciniEligibilityForContent(
        @Url url: String?,
        @Query("station") station: String?,
        @Query("display_id") displayId: Int,
        @Query("lat") latitude: Double?,
        @Query("lon") longitude: Double?,
        @Query("radius") radius: Int
    ): ViciniEligibilityResponse
}

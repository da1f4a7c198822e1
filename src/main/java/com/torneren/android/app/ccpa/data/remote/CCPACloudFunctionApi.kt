/*
 * Retrofit endpoint taking the full URL per call plus a deviceId query.
 */
package com.torneren.android.app.ccpa.data.remote

import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface CCPACloudFunctionApi {
    @GET
    suspend fun getCcpaData(@Url url: String, @Query("deviceId") brazeDeviceId: String): CCPACloudFunctionResponse
}

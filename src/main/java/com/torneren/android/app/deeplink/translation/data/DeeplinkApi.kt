package com.torneren.android.app.deeplink.translation.data

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

interface DeeplinkApi {
    /** The raw response, so a redirect's status and Location header can be read. */
    @GET
    suspend fun getRealDeeplinkUrl(@Url url: String): Response<ResponseBody>
}

/*
 * Builds Retrofit API implementations on an OkHttp client that does not follow redirects.
 */
package com.torneren.android.app.deeplink.translation.data

import okhttp3.OkHttpClient
import retrofit2.Retrofit

class DeeplinkService {

    inline fun <reified T> createService(): T {
        val client = createHttpClientWithoutRedirects()
        val retrofit = Retrofit.Builder()
            .baseUrl("https://www.google.com")
            .client(client)
            .build()
        return retrofit.create(T::class.java)
    }

    /**
     * Because redirects are turned off, a 3xx response and its Location header reach the caller
     * instead of the followed target.
     */
    fun createHttpClientWithoutRedirects() : OkHttpClient {
        return OkHttpClient.Builder()
            .followRedirects(false)
            .build()
    }
}

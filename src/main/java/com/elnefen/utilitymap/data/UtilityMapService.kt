/*
 * Builds a Retrofit proxy for any API interface T, using Gson for bodies and a new OkHttp client
 * that adds the User-Agent header and logs traffic.
 */
package com.elnefen.utilitymap.data

import com.elnefen.magnumapi.network.interceptor.LogInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.create

internal class UtilityMapService {

    /**
     * Each call creates a new OkHttpClient and Retrofit, so services from separate calls share no
     * client.
     */
    inline fun <reified T> createService() =
        Retrofit.Builder()
            .baseUrl("https://www.google.com")
            .client(
                OkHttpClient()
                    .newBuilder()
                    .addInterceptor(UserAgentInterceptor())
                    .addInterceptor(LogInterceptor())
                    .build()
            )
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create<T>()
}

/*
 * Builds Retrofit API implementations whose OkHttp client passes traffic through LogInterceptor
 * and whose bodies are converted with Gson.
 */
package com.torneren.android.app.data.network

import com.elnefen.magnumapi.network.interceptor.LogInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class GenericService {

    /**
     * Reified T lets the API interface class be read at the call site, and each call builds a new
     * client and Retrofit instance.
     */
    inline fun <reified T> createService(): T {
        val client = OkHttpClient.Builder()
            .addInterceptor(LogInterceptor())
            .build()
        val retrofit = Retrofit.Builder()
            .baseUrl("https://www.google.com")
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
        return retrofit.create(T::class.java)
    }
}

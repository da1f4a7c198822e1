/*
 * Builds a Retrofit client for the weather service and exposes zip-code lookups through the
 * WeatherDataGetter methods. init creates one cached OkHttp client and then selects a mode.
 * setApiMode rebuilds the service for that mode's host while reusing the same client. The raw
 * calls block their caller, while the suspend calls run their work on the IO dispatcher.
 */
package com.elnefen.magnumapi.network.dewy

import com.google.gson.JsonObject
import com.elnefen.magnumapi.network.ApiResult
import com.elnefen.magnumapi.network.WeatherDataGetter
import com.elnefen.magnumapi.network.model.data.AlertsData
import com.torneren.android.api_utils.LogInterceptor

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.Cache
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object DewyApi : WeatherDataGetter {

    /**
     * Replaced on each setApiMode call, and still unset until init has run, so any lookup made
     * earlier throws.
     */
    internal lateinit var dewyService: DewyService
    private lateinit var okHttpClient: OkHttpClient

    /** The weather host of the "feature" mode; the app may point it elsewhere before init. */
    var featureBaseUrl = "https://weather-feature.example/api/v1/"

    /**
     * Must run before any other call because setApiMode reads okHttpClient. Calling it again
     * replaces the client and its cache.
     */
    fun init(cacheFile: File, apiMode: String = "prod") {
        // 10 MiB response cache
        val cache = Cache(cacheFile, 10485760L)
        okHttpClient = OkHttpClient.Builder()
            .cache(cache)
            .addInterceptor(LogInterceptor())
            .build()

        setApiMode(apiMode)
    }

    /**
     * featureBaseUrl is read only here, so changing it later takes effect only after this runs
     * again.
     */
    override fun setApiMode(apiMode: String) {
        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl(apiMode))
            .addConverterFactory(GsonConverterFactory.create())

        dewyService = retrofit.client(okHttpClient).build().create(DewyService::class.java)
    }

    // Unknown modes fall back to the QA host
    private fun baseUrl(apiMode: String): String = when (apiMode) {
        "stage" -> "https://weather-stage.example/api/v1/"
        "prod" -> "https://weather.example/api/v1/"
        "feature" -> featureBaseUrl
        else -> "https:/weather-qa.example/api/v1/"
    }

    override fun simpleRaw(zipcode: String): JsonObject? {
        return try {
            // Blocks the calling thread. Any exception, including a failed cast of the body, is
            // printed and turned into null. A response with no body also gives null.
            dewyService.getSimpleRaw(zipcode).execute().body() as JsonObject?
        } catch (err: Exception) {
            err.printStackTrace()
            null
        }
    }

    override fun fullRaw(zipcode: String): JsonObject? {
        return try {
            // Uses the same blocking, null-on-failure pattern as simpleRaw, against the full
            // endpoint.
            dewyService.getFullRaw(zipcode).execute().body() as JsonObject?
        } catch (err: Exception) {
            err.printStackTrace()
            null
        }
    }

    override suspend fun simple(zipcode: String): ApiResult<SimpleWeather> {
        // Switching to the IO dispatcher keeps the blocking work off the caller's thread.
        return withContext(Dispatchers.IO) { simpleBlock(zipcode) }
    }

    override suspend fun full(zipcode: String): ApiResult<FullWeather.Response> {
        return withContext(Dispatchers.IO) { fullBlock(zipcode) }
    }

    override suspend fun getAlerts(zipcode: String): ApiResult<AlertsData> {
        return withContext(Dispatchers.IO) { getAlertsBlock(zipcode) }
    }

}

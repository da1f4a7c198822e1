package com.elnefen.magnumapi.network

import com.elnefen.magnumapi.network.dewy.FullWeather
import com.elnefen.magnumapi.network.dewy.SimpleWeather
import com.elnefen.magnumapi.network.model.data.AlertsData
import com.google.gson.JsonObject

/** Weather for a zip code, from the weather service that matches the API mode. */
interface WeatherDataGetter {
    fun setApiMode(apiMode: String)
    fun simpleRaw(zipcode: String): JsonObject?
    fun fullRaw(zipcode: String): JsonObject?
    suspend fun simple(zipcode: String): ApiResult<SimpleWeather>
    suspend fun full(zipcode: String): ApiResult<FullWeather.Response>
    suspend fun getAlerts(zipcode: String): ApiResult<AlertsData>
}

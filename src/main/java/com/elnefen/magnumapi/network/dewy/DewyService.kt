/*
 * Declares the weather service's calls by zip: simple and full answers, each in typed and raw JSON
 * form, and alerts.
 */
package com.elnefen.magnumapi.network.dewy

import com.elnefen.magnumapi.network.model.data.AlertsData
import com.google.gson.JsonElement
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

/** The weather service, by zip code. */
interface DewyService {

    @GET("simple/{zip}")
    fun getSimple(@Path("zip") zip: String): Call<SimpleWeather>

    /**
     * Same path as getSimple, but the body stays an untyped JsonElement.
     */
    @GET("simple/{zip}")
    fun getSimpleRaw(@Path("zip") zip: String): Call<JsonElement>

    @GET("full/{zip}")
    fun getFull(@Path("zip") zip: String): Call<FullWeather.Response>

    /**
     * Same path as getFull, but the body stays an untyped JsonElement.
     */
    @GET("full/{zip}")
    fun getFullRaw(@Path("zip") zip: String): Call<JsonElement>

    @GET("alerts/{zip}")
    fun getAlerts(@Path("zip") zip: String): Call<AlertsData>
}

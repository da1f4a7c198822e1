/*
 * Retrofit endpoints for the subscription service. Both products share the register and unregister
 * paths, and only the product field of the body tells them apart. Each method returns an unstarted
 * Call, so the caller decides whether to execute or enqueue it.
 */
package com.elnefen.android.hub.twcapi.data.remote

import com.elnefen.android.hub.twcapi.data.entity.LightningRequestBody
import com.elnefen.android.hub.twcapi.data.entity.StormRequestBody
import com.elnefen.android.hub.twcapi.data.entity.UnregisterLightningRequestBody
import com.elnefen.android.hub.twcapi.data.entity.UnregisterStormRequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** Only the status counts, so answers are taken as raw bodies. */
interface TwcApi {
    /**
     * Same path as registerStorm; the body's product is what differs.
     */
    @POST("register")
    fun registerLightning(@Body body: LightningRequestBody): Call<ResponseBody>

    @POST("unregister")
    fun unregisterLightning(@Body body: UnregisterLightningRequestBody): Call<ResponseBody>

    @POST("register")
    fun registerStorm(@Body body: StormRequestBody): Call<ResponseBody>

    @POST("unregister")
    fun unregisterStorm(@Body body: UnregisterStormRequestBody): Call<ResponseBody>
}

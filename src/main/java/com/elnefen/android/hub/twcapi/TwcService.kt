/*
 * Builds request bodies from a push token and, for registering, a location, and forwards them to
 * one store bound to the base URL. Each service instance owns its own store. Unregistering takes
 * only the token, because the product constant each body defaults to picks which subscription is
 * dropped.
 */
package com.elnefen.android.hub.twcapi

import com.elnefen.android.hub.twcapi.data.TwcDataStore
import com.elnefen.android.hub.twcapi.data.entity.LightningRequestBody
import com.elnefen.android.hub.twcapi.data.entity.StormRequestBody
import com.elnefen.android.hub.twcapi.data.entity.UnregisterLightningRequestBody
import com.elnefen.android.hub.twcapi.data.entity.UnregisterStormRequestBody
import com.elnefen.android.hub.twcapi.data.remote.TwcDataStoreImpl

/**
 * Subscribes a device (by its push token) to TWC's "storm approaching" and "lightning nearby"
 * pushes for a location. Each call is true when TWC accepted it.
 */
class TwcService(baseUrl: String = DEFAULT_BASE_URL) {

    /**
     * Created with the instance, so one TwcService talks to one base URL for its whole life.
     */
    private val dataStore: TwcDataStore = TwcDataStoreImpl(baseUrl)

    suspend fun registerStormApproaching(pushToken: String, latitude: Double, longitude: Double): Boolean =
        dataStore.registerStorm(StormRequestBody(token = pushToken, latitude = latitude, longitude = longitude))

    /**
     * Takes no location; the body's default product is what selects the storm subscription.
     */
    suspend fun unregisterStormApproaching(pushToken: String): Boolean =
        dataStore.unregisterStorm(UnregisterStormRequestBody(token = pushToken))

    suspend fun registerNearbyLightning(pushToken: String, latitude: Double, longitude: Double): Boolean =
        dataStore.registerLightning(LightningRequestBody(token = pushToken, latitude = latitude, longitude = longitude))

    /**
     * Takes no location; the body's default product is what selects the lightning subscription.
     */
    suspend fun unregisterNearbyLightning(pushToken: String): Boolean =
        dataStore.unregisterLightning(UnregisterLightningRequestBody(token = pushToken))

    companion object {
        // Used when the constructor is given no baseUrl.
        const val DEFAULT_BASE_URL = "https://subs.media.weather.com/api/v3/subscriptions/"
    }
}

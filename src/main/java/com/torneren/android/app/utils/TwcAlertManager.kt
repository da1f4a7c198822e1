package com.torneren.android.app.utils

/** The TWC storm and lightning pushes for the user's location. Each call is true on success. */
interface TwcAlertManager {
    suspend fun registerForStormApproaching(needFreshLocation: Boolean): Boolean
    suspend fun unregisterForStormApproaching(): Boolean
    suspend fun registerForNearbyLightning(needFreshLocation: Boolean): Boolean
    suspend fun unregisterForNearbyLightning(): Boolean
}

package com.torneren.android.app.feature_severe_weather

/** Which severe-weather alerts the user turned on. */
interface SevereWeatherStore {
    var stormApproachingEnabled: Boolean
    var lightningNearbyEnabled: Boolean
    var followMeEnabled: Boolean
}

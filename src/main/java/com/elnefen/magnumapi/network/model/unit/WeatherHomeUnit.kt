package com.elnefen.magnumapi.network.model.unit

import com.elnefen.magnumapi.network.model.content.support.MediaStub
import com.elnefen.magnumapi.network.model.type.UnitType
import com.elnefen.magnumapi.network.model.type.WeatherIconType

/** Current weather card of the home feed, with a featured weather story. */
data class WeatherHomeUnit(
    val alerts: Int = 0,
    val city: String = "",
    val state: String = "",
    val zip: String = "",
    val temp: Int?,
    val icon: WeatherIconType = WeatherIconType.unknown,
    val feelsLike: Int?,
    val conditions: String = "",
    val chancePrecip: Int?,
    val radarUrl: String = "",
    val feature: MediaStub? = null,
    val closings: Int = 0
) : FeedUnit(UnitType.weather_home)

package com.elnefen.magnumapi.network.model.unit

import com.elnefen.magnumapi.network.model.type.WeatherIconType

/**
 * One hour of the hourly carousel: time label, temperatures, icon, sky text and precipitation
 * chance.
 */
data class WeatherHourlyCarouselItem(
    val time: String,
    val temperature: Int,
    val iconType: WeatherIconType,
    val sky: String,
    val feelsLikeTemperature: Int,
    val chancePrecipitation: Int
)

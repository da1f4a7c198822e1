package com.elnefen.magnumapi.network.model.unit

import com.elnefen.magnumapi.network.model.type.UnitType

/** Hour-by-hour forecast. */
data class WeatherHourlyCarouselUnit(
    val items: List<WeatherHourlyCarouselItem>
) : FeedUnit(UnitType.weather_hourly_carousel)

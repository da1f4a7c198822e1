package com.elnefen.magnumapi.network.model.unit

import com.elnefen.magnumapi.network.model.type.UnitType

/** The weekend's forecast: the day and night parts still ahead, Friday to Sunday. */
data class WeatherWeekendUnit(
    val data: List<WeatherWeekendDayPart>,
    val tz: String,
    val tzLong: String
) : FeedUnit(UnitType.weather_weekend)

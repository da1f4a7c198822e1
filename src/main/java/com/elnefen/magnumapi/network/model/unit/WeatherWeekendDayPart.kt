package com.elnefen.magnumapi.network.model.unit

import com.elnefen.magnumapi.network.model.type.WeatherIconType

/** [day] is a Calendar.DAY_OF_WEEK value; [title] e.g. "Tonight" or "Saturday Night". */
data class WeatherWeekendDayPart(
    val day: Int,
    val title: String,
    val description: String,
    val icon: WeatherIconType
)

package com.elnefen.magnumapi.network.model.unit

import com.elnefen.magnumapi.network.model.type.WeatherIconType

/** Forecast of one part of today or tomorrow in the weather lead. */
data class MiniOutlookItem(
    val dayPart: WeatherDayPart,
    val temp: Int,
    val icon: WeatherIconType,
    val chancePrecip: Int
)

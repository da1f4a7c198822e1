package com.elnefen.magnumapi.network.model.unit

import com.elnefen.magnumapi.network.model.type.WeatherIconType

/** One day of the extended forecast; [timeZone] is the location's zone id. */
data class WeatherExtendedCarouselExtendedItem(
    val weekday: UserFriendlyWeekDayAlias,
    val friendlyAlias: UserFriendlyWeekDayAlias,
    val date: String,
    val icon: WeatherIconType,
    val sky: String,
    val high: Int,
    val low: Int,
    val chancePrecip: Int,
    val timeZone: String
)

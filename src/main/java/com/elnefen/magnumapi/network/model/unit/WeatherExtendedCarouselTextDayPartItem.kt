package com.elnefen.magnumapi.network.model.unit

/** The written forecast of one day or night. */
data class WeatherExtendedCarouselTextDayPartItem(
    val friendlyAlias: UserFriendlyWeekDayAlias,
    val dayPart: DayPart,
    val description: String
)

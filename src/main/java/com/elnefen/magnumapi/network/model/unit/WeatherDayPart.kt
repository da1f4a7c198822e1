package com.elnefen.magnumapi.network.model.unit

/**
 * Which of four periods, today through tomorrow night, a mini outlook covers.
 */
enum class WeatherDayPart {
    TODAY,
    TONIGHT,
    TOMORROW,
    TOMORROW_NIGHT
}

package com.elnefen.magnumapi.network.model.type

import java.util.Locale

/** Weather condition icons as the weather service names them. */
enum class WeatherIconType {
    unknown,
    sunny,
    mostly_sunny,
    partly_cloudy,
    mostly_cloudy,
    cloudy,
    clear_night,
    partly_cloudy_night,
    fog,
    haze,
    wind,
    showers,
    rain,
    thunderstorms,
    sleet,
    freezing_rain,
    flurries,
    snow,
    hot,
    cold;

    companion object {
        /** Reads "Partly Cloudy", "partly-cloudy" and "partly_cloudy" alike; anything else is unknown. */
        fun getIconType(name: String?): WeatherIconType {
            val key = name?.trim()?.lowercase(Locale.US)?.replace(' ', '_')?.replace('-', '_')
            return values().firstOrNull { it.name == key } ?: unknown
        }
    }
}

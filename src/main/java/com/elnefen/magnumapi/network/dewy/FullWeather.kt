/*
 * Nested data classes describe one weather payload: Response wraps a BodyResponse that holds
 * location and time-zone strings, current conditions, daily and hourly forecast lists and an alert
 * count. Sunrise and sunset are not stored on the body but read from its first daily entry.
 */
package com.elnefen.magnumapi.network.dewy

import com.elnefen.magnumapi.network.model.type.WeatherIconType

interface FullWeather {

    data class Response(
        val data: BodyResponse
    )

    data class BodyResponse(
        val city: String,
        val state: String,
        val zip: String,
        val tz: String,
        val tz_long: String,
        val current: CurrentResponse,
        val daily: List<DailyResponse>,
        val hourly: List<HourlyResponse>,
        val alerts_count: Int
    ) {
        /**
         * Recomputed on each access; getOrNull(0) guards an empty daily list, so sunrise and
         * sunset return "" instead of throwing IndexOutOfBoundsException.
         */
        val sunrise: String
            get() = if (daily.getOrNull(0) != null) {
                daily[0].sunrise
            } else ""
        val sunset: String
            get() = if (daily.getOrNull(0) != null) {
                daily[0].sunset
            } else ""
    }

    data class HourlyResponse(
        val hour_display: String,
        val temp_f: Int,
        val icon_name: String
    )

    data class DailyResponse(
        val day: String,
        val high_f: Int,
        val icon_name: String,
        val sunrise: String,
        val sunset: String
    )

    data class CurrentResponse(
        val wind_chill_f: Int,
        val heat_index_f: Int,
        val icon_name: WeatherIconType = WeatherIconType.unknown,
        val sky: String = "",
        val temp_f: Int,
        val when_will_it_rain: String?
    )
}

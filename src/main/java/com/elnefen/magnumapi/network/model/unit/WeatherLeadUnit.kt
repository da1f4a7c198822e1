/*
 * Carries the weather summary for a feed's lead weather unit and tags itself with the weather_lead
 * unit type when built. Text, count and list fields fall back to defaults, while the nullable
 * readings stay null when they are absent.
 */
package com.elnefen.magnumapi.network.model.unit

import com.elnefen.magnumapi.network.model.content.support.MediaStub
import com.elnefen.magnumapi.network.model.type.UnitType
import com.elnefen.magnumapi.network.model.type.WeatherIconType

data class WeatherLeadUnit(
    val alerts: Int = 0,
    val city: String = "",
    val state: String = "",
    val zip: String = "00000",
    val temp: Int?,
    val tz_long: String?,
    val icon: WeatherIconType = WeatherIconType.unknown,
    val feelsLike: Int?,
    val conditions: String = "",
    val chancePrecip: Int?,
    val windDirection: String?,
    val windSpeed: Int?,
    val humidity: Int?,
    val sunrise: String?,
    val sunset: String?,
    val recordHigh: Int?,
    val recordLow: Int?,
    val radarUrl: String = "",
    val feature: MediaStub? = null,
    val miniOutlook: List<MiniOutlookItem> = listOf(),
    val closings: Int = 0
) : FeedUnit(){
    init{
        // This runs after FeedUnit's constructor, so it replaces any type value that the
        // superclass set during its own construction.
        type = UnitType.weather_lead
    }
}

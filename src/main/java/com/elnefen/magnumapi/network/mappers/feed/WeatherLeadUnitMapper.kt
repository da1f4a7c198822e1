/*
 * Builds the lead weather unit from its response. Text fields default to empty strings, and
 * numeric strings are parsed to nullable Ints. Sunrise and sunset are reformatted by prettifyTime,
 * and the mini outlook goes through its own mapper. If the outlook mapper fails, the unit is still
 * built, with an empty outlook list. The long time zone name comes from the constructor rather
 * than the response.
 */
package com.elnefen.magnumapi.network.mappers.feed

import com.elnefen.magnumapi.network.entities.feed.WeatherLeadUnitResponse
import com.elnefen.magnumapi.network.exception.ApiException
import com.elnefen.magnumapi.network.mappers.BaseMapper
import com.elnefen.magnumapi.network.model.type.WeatherIconType
import com.elnefen.magnumapi.network.model.unit.MiniOutlookItem
import com.elnefen.magnumapi.network.model.unit.WeatherLeadUnit
import java.util.Locale

class WeatherLeadUnitMapper(private val tzLong: String?) : BaseMapper<WeatherLeadUnitResponse, WeatherLeadUnit> {
    @Throws(ApiException::class)
    override fun map(source: WeatherLeadUnitResponse): WeatherLeadUnit {
        // The zip is kept only if it parses as an integer in 0..99999, and it is then zero-padded
        // to five digits. So "501" becomes "00501", while "ABC", "-1" or "123456" give an empty
        // string.
        val zip = source.zip?.toIntOrNull()?.takeIf { it in 0..99999 }?.toString()?.padStart(5, '0') ?: ""
        val miniOutlookList: List<MiniOutlookItem>? = try {
            MiniOutlookListMapper().map(source.mini_outlook)
        } catch (e: ApiException) {
            e.printStackTrace()
            null
        }
        val city = source.city ?: ""
        val state = source.state ?: ""
        val conditions = source.conditions ?: ""
        val windDirection = source.wind_direction
        val radarUrl = source.radar_url ?: ""
        val sunrise = prettifyTime(source.sunrise)
        val sunset = prettifyTime(source.sunset)
        // An absent or non-numeric alert count becomes zero, whereas the temperature and other
        // readings below stay null when they can't be parsed.
        val alerts = source.alerts?.toIntOrNull() ?: 0
        val currentWeatherTemp = source.temp?.toIntOrNull()
        val feelsLikeTemp = source.feels_like?.toIntOrNull()
        val chanceOfPrecip = source.chance_precip?.toIntOrNull()
        val windSpeed = source.wind_speed?.toIntOrNull()
        val humidity = source.humidity?.toIntOrNull()
        val recordHigh = source.record_high?.toIntOrNull()
        val recordLow = source.record_low?.toIntOrNull()
        val weatherIconType = WeatherIconType.getIconType(source.icon)
        val weatherFeature = source.feature
        return WeatherLeadUnit(
            miniOutlook = miniOutlookList.orEmpty(),
            alerts = alerts,
            icon = weatherIconType,
            feature = weatherFeature,
            temp = currentWeatherTemp,
            feelsLike = feelsLikeTemp,
            chancePrecip = chanceOfPrecip,
            conditions = conditions,
            windDirection = windDirection,
            windSpeed = windSpeed,
            humidity = humidity,
            sunrise = sunrise,
            sunset = sunset,
            recordHigh = recordHigh,
            recordLow = recordLow,
            radarUrl = radarUrl,
            city = city,
            state = state,
            zip = zip,
            tz_long = tzLong,
            closings = source.closings ?: 0
        )
    }

    // Formats a time such as "5:3 PM" as "5:03 p.m."; unparseable input is returned unchanged
    private fun prettifyTime(time: String?): String? {
        if (time.isNullOrBlank()) {
            return null
        }

        val am = "am"
        val pm = "pm"

        // Dots are stripped so that "p.m." and "pm" are detected alike.
        val timeLower = time.lowercase(Locale.US).replace(".", "")

        // The first "am" or "pm" found becomes "a.m." or "p.m.". With neither present, meridiem is
        // null and no suffix is added.
        val meridiem =
            timeLower.findAnyOf(listOf(am, pm))?.second?.replace("m", ".m.")

        // Only the first two colon-separated pieces of the original string are used, each trimmed
        // of leading and trailing non-digits. For "5:3 PM", the pieces "5" and "3 PM" give 5 and
        // 3, formatted as "5:03 p.m.". A string with no colon, or a piece with no clean number,
        // falls through and is returned unchanged.
        time
            .split(":")
            .takeIf { list -> list.isNotEmpty() && list.size > 1 }
            ?.subList(0, 2)
            ?.map { t ->
                t
                    .dropWhile { !it.isDigit() }
                    .dropLastWhile { !it.isDigit() }
                    .toIntOrNull()
            }
            ?.filterNotNull()
            ?.takeIf { it.size == 2 }
            ?.let { times ->
                val formattedTime =
                    times.mapIndexed { index, t -> if (index != 0 && t < 10) "0$t" else "$t" }
                        .joinToString(":")
                val formattedMeridiem = meridiem ?: ""
                // Trim removes the trailing space left when there is no meridiem.
                return "$formattedTime $formattedMeridiem".trim()
            }

        return time
    }
}

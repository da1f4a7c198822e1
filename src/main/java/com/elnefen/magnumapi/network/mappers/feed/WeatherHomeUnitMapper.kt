/*
 * Converts the home weather response into a display model by parsing numeric strings and filling
 * in defaults. The alert count and closings default to 0, and text fields default to empty.
 * Temperature, feels-like and precipitation chance stay null when they are missing or unparseable.
 */
package com.elnefen.magnumapi.network.mappers.feed

import com.elnefen.magnumapi.network.entities.feed.WeatherHomeUnitResponse
import com.elnefen.magnumapi.network.mappers.BaseMapper
import com.elnefen.magnumapi.network.model.type.WeatherIconType
import com.elnefen.magnumapi.network.model.unit.WeatherHomeUnit

class WeatherHomeUnitMapper : BaseMapper<WeatherHomeUnitResponse, WeatherHomeUnit> {

    override fun map(source: WeatherHomeUnitResponse): WeatherHomeUnit {
        // The zip is padded to five digits, so "501" becomes "00501". Non-numeric input or a value
        // outside 0..99999 gives an empty string.
        return WeatherHomeUnit(
            alerts = source.alerts?.toIntOrNull() ?: 0,
            city = source.city.orEmpty(),
            state = source.state.orEmpty(),
            zip = source.zip?.toIntOrNull()?.takeIf { it in 0..99999 }
                ?.toString()?.padStart(5, '0').orEmpty(),
            temp = source.temp?.toIntOrNull(),
            icon = WeatherIconType.getIconType(source.icon),
            feelsLike = source.feels_like?.toIntOrNull(),
            conditions = source.conditions.orEmpty(),
            chancePrecip = source.chance_precip?.toIntOrNull(),
            radarUrl = source.radar_url.orEmpty(),
            feature = source.feature,
            closings = source.closings ?: 0
        )
    }
}

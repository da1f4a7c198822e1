/*
 * Collects the Friday, Saturday and Sunday forecasts into one weekend unit, as a flat list of day
 * and night parts in that order. Each day goes through WeatherWeekendDayMapper, which may drop
 * days already past. A day that is absent or fails to map is left out.
 */
package com.elnefen.magnumapi.network.mappers.feed

import com.elnefen.magnumapi.network.entities.feed.WeatherWeekendDayResponse
import com.elnefen.magnumapi.network.entities.feed.WeatherWeekendUnitResponse
import com.elnefen.magnumapi.network.exception.ApiException
import com.elnefen.magnumapi.network.mappers.BaseMapper
import com.elnefen.magnumapi.network.model.unit.WeatherWeekendDayPart
import com.elnefen.magnumapi.network.model.unit.WeatherWeekendUnit
import java.util.Calendar

class WeatherWeekendUnitDataMapper : BaseMapper<WeatherWeekendUnitResponse, WeatherWeekendUnit> {
    @Throws(ApiException::class)
    override fun map(source: WeatherWeekendUnitResponse): WeatherWeekendUnit {
        val dayWithNights = ArrayList<WeatherWeekendDayPart>()

        // Each day is passed its Calendar constant so the day mapper can compare it with today.
        val fridayParts = source.friday?.let { mapOrNull(Calendar.FRIDAY, it) }
        val saturdayParts = source.saturday?.let { mapOrNull(Calendar.SATURDAY, it) }
        val sundayParts = source.sunday?.let { mapOrNull(Calendar.SUNDAY, it) }

        arrayOf(fridayParts, saturdayParts, sundayParts)
            .filterNotNull()
            .forEach { pair ->
                dayWithNights.add(pair.first)
                dayWithNights.add(pair.second)
            }

        // Parts with blank descriptions are removed after pairing, so a day may keep only its day
        // or only its night part. The time zone fields default to empty strings.
        return WeatherWeekendUnit(
            data = dayWithNights.filter { it.description.isNotBlank() },
            tz = source.tz.orEmpty(),
            tzLong = source.tz_long.orEmpty()
        )
    }

    private fun mapOrNull(
        weekDay: Int,
        source: WeatherWeekendDayResponse
    ): Pair<WeatherWeekendDayPart, WeatherWeekendDayPart>? =
        try {
            WeatherWeekendDayMapper(weekDay).map(source)
        } catch (e: ApiException) {
            // Only ApiException is caught, and it turns the day into null; other exceptions still
            // propagate.
            e.printStackTrace()
            null
        }
}

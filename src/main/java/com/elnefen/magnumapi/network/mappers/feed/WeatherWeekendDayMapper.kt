/*
 * Maps one weekend day's forecast into a day part and a night part, titled relative to the
 * device's current date. The calendar is read on every call, so the result depends on when map
 * runs. Null is returned for a day already past this weekend: Friday once it is Saturday, and
 * Friday or Saturday on Sunday.
 */
package com.elnefen.magnumapi.network.mappers.feed

import com.elnefen.magnumapi.network.entities.feed.WeatherWeekendDayResponse
import com.elnefen.magnumapi.network.exception.ApiException
import com.elnefen.magnumapi.network.mappers.BaseMapper
import com.elnefen.magnumapi.network.model.type.WeatherIconType
import com.elnefen.magnumapi.network.model.unit.WeatherWeekendDayPart
import java.util.Calendar

class WeatherWeekendDayMapper(private val weekDay: Int) : BaseMapper<WeatherWeekendDayResponse, Pair<WeatherWeekendDayPart, WeatherWeekendDayPart>?> {

    companion object {
        val WEEKDAYS_NAMES = arrayOf("Sunday","Monday","Tuesday","Wednesday","Thursday","Friday","Saturday")
    }

    @Throws(ApiException::class)
    override fun map(source: WeatherWeekendDayResponse): Pair<WeatherWeekendDayPart, WeatherWeekendDayPart>? {
        val calendar = Calendar.getInstance()
        // DAY_OF_WEEK uses the Calendar constants, SUNDAY = 1 through SATURDAY = 7, which weekDay
        // is expected to match.
        val today = calendar[Calendar.DAY_OF_WEEK]

        calendar.add(Calendar.DAY_OF_YEAR, 1)
        val tomorrow = calendar[Calendar.DAY_OF_WEEK]

        // Weekend days that have already passed are skipped
        if ((today == Calendar.SATURDAY) && (weekDay == Calendar.FRIDAY) ||
            ((today == Calendar.SUNDAY) && (weekDay != Calendar.SUNDAY))
        ) {
            return null
        }

        val dayName: String
        val nightName: String
        // The first matching branch decides the titles. On Thursday, Friday is titled "Tomorrow"
        // and Saturday falls to the else branch as "Saturday".
        when (weekDay) {
            today -> {
                dayName = "Today"
                nightName = "Tonight"
            }

            tomorrow -> {
                dayName = "Tomorrow"
                nightName = "Tomorrow Night"
            }

            else -> {
                // Subtracting one turns the Calendar constant into an array index, so FRIDAY (6)
                // gives "Friday". A weekDay outside 1..7 would throw here.
                dayName = WEEKDAYS_NAMES[weekDay -1]
                nightName = "$dayName Night"
            }
        }

        return Pair(
            WeatherWeekendDayPart(
                day = weekDay,
                title = dayName,
                description = source.desc_day.orEmpty(),
                icon = WeatherIconType.getIconType(source.icon_day),
            ),
            WeatherWeekendDayPart(
                day = weekDay,
                title = nightName,
                description = source.desc_night.orEmpty(),
                icon = WeatherIconType.getIconType(source.icon_night),
            )
        )
    }

}

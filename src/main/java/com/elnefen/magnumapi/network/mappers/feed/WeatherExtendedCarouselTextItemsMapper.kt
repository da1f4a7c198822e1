/*
 * Expands each text-forecast day into two entries, a day description and a night description, that
 * share one alias. Positions 0 and 1 are forced to TODAY and TOMORROW. Later positions use the
 * alias named by the item's day, and the item is skipped when no alias resolves. Entries with
 * blank descriptions are dropped at the end, so a day with only night text yields a single entry.
 */
package com.elnefen.magnumapi.network.mappers.feed

import com.elnefen.magnumapi.network.entities.feed.WeatherExtendedCarouselTextItemResponse
import com.elnefen.magnumapi.network.exception.ApiException
import com.elnefen.magnumapi.network.mappers.BaseMapper
import com.elnefen.magnumapi.network.model.unit.DayPart
import com.elnefen.magnumapi.network.model.unit.UserFriendlyWeekDayAlias
import com.elnefen.magnumapi.network.model.unit.WeatherExtendedCarouselTextDayPartItem

class WeatherExtendedCarouselTextItemsMapper :
    BaseMapper<List<WeatherExtendedCarouselTextItemResponse?>?, List<WeatherExtendedCarouselTextDayPartItem>> {

    @Throws(ApiException::class)
    override fun map(source: List<WeatherExtendedCarouselTextItemResponse?>?) =
        mutableListOf<WeatherExtendedCarouselTextDayPartItem>().also { result ->
            source?.forEachIndexed { index, item ->
                val alias = when (index) {
                    0 -> UserFriendlyWeekDayAlias.TODAY
                    1 -> UserFriendlyWeekDayAlias.TOMORROW
                    else -> UserFriendlyWeekDayAlias.getByName(item?.day.orEmpty())
                }
                // Only the alias is required here, so items at index 0 and 1 are kept even when
                // their day name is not recognised.
                if (item != null && alias != null) {
                    result.add(
                        WeatherExtendedCarouselTextDayPartItem(
                            friendlyAlias = alias,
                            dayPart = DayPart.DAY,
                            description = item.desc_day ?: ""
                        )
                    )
                    // The night entry always follows the day entry for the same alias, so the
                    // output runs day, night, day, night, and the blank filter keeps that order.
                    result.add(
                        WeatherExtendedCarouselTextDayPartItem(
                            friendlyAlias = alias,
                            dayPart = DayPart.NIGHT,
                            description = item.desc_night ?: ""
                        )
                    )
                }
            }
        }.filter { it.description.isNotBlank() }
}

/*
 * Turns the extended forecast days into carousel items, each tagged with a weekday and a display
 * alias. The first two positions are labelled TODAY and TOMORROW whatever their day name says;
 * later positions reuse the parsed weekday as their alias. Null items and items whose day name
 * does not resolve are skipped, so the output can be shorter than the input. A null source gives
 * an empty list.
 */
package com.elnefen.magnumapi.network.mappers.feed

import com.elnefen.magnumapi.network.entities.feed.WeatherExtendedCarouselExtendedItemResponse
import com.elnefen.magnumapi.network.exception.ApiException
import com.elnefen.magnumapi.network.mappers.BaseMapper
import com.elnefen.magnumapi.network.model.type.WeatherIconType
import com.elnefen.magnumapi.network.model.unit.UserFriendlyWeekDayAlias
import com.elnefen.magnumapi.network.model.unit.WeatherExtendedCarouselExtendedItem

/**
 * Copied into every produced item as timeZone, as an empty string when null.
 */
class WeatherExtendedCarouselExtendedItemsMapper(
    val timezone: String? = null
) : BaseMapper<List<WeatherExtendedCarouselExtendedItemResponse?>?, List<WeatherExtendedCarouselExtendedItem>> {

    @Throws(ApiException::class)
    override fun map(source: List<WeatherExtendedCarouselExtendedItemResponse?>?) =
        mutableListOf<WeatherExtendedCarouselExtendedItem>().also { result ->
            source?.forEachIndexed { index, item ->
                val weekDay = UserFriendlyWeekDayAlias.getByName(item?.day.orEmpty())
                // Example: with three days, the aliases are TODAY, TOMORROW, then whatever
                // getByName returned for the third day, while weekday holds the parsed day for all
                // three.
                val alias = when (index) {
                    0 -> UserFriendlyWeekDayAlias.TODAY
                    1 -> UserFriendlyWeekDayAlias.TOMORROW
                    else -> weekDay
                }
                // weekDay is checked as well, so even the first two items are dropped when their
                // day name does not resolve, despite having a fixed alias.
                if (item != null && weekDay != null && alias != null) {
                    // Precipitation chance is clamped to 0..100, so "120" becomes 100 and "-5"
                    // becomes 0. Unparseable high, low and chance values become 0.
                    result.add(
                        WeatherExtendedCarouselExtendedItem(
                            weekday = weekDay,
                            friendlyAlias = alias,
                            date = item.date ?: "",
                            icon = WeatherIconType.getIconType(item.icon),
                            sky = item.sky ?: "",
                            high = item.high?.toIntOrNull() ?: 0,
                            low = item.low?.toIntOrNull() ?: 0,
                            chancePrecip = item.chance_precip?.toIntOrNull()?.coerceIn(0, 100) ?: 0,
                            timeZone = timezone.orEmpty()
                        )
                    )
                }
            }
        }
}

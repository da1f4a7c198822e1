/*
 * Builds the four-part mini outlook from exactly four response items and throws ApiParseException
 * for any other count. Position decides the day part: index 0 is today, 1 tonight, 2 tomorrow and
 * 3 tomorrow night. Temperature and precipitation chance are parsed as integers, and missing or
 * non-numeric text becomes 0.
 */
package com.elnefen.magnumapi.network.mappers.feed

import com.elnefen.android.hub.makeSafe
import com.elnefen.magnumapi.network.entities.feed.MiniOutlookItemResponse
import com.elnefen.magnumapi.network.exception.ApiException
import com.elnefen.magnumapi.network.exception.ApiParseException
import com.elnefen.magnumapi.network.mappers.BaseMapper
import com.elnefen.magnumapi.network.model.type.WeatherIconType
import com.elnefen.magnumapi.network.model.unit.MiniOutlookItem
import com.elnefen.magnumapi.network.model.unit.WeatherDayPart

class MiniOutlookListMapper : BaseMapper<List<MiniOutlookItemResponse>?, List<MiniOutlookItem>> {

    @Throws(ApiException::class)
    override fun map(source: List<MiniOutlookItemResponse>?): List<MiniOutlookItem> {
        // A list of 3 or 5 items is rejected rather than padded or cut, so the else branch below
        // only ever sees index 3.
        return (source.makeSafe().takeIf { it.size == 4 }
            ?: throw ApiParseException("Mini outlook item is supposed to have 4 items"))
            .mapIndexed { index, item ->
                MiniOutlookItem(
                    dayPart = when (index) {
                        0 -> WeatherDayPart.TODAY
                        1 -> WeatherDayPart.TONIGHT
                        2 -> WeatherDayPart.TOMORROW
                        else -> WeatherDayPart.TOMORROW_NIGHT
                    },
                    temp = item.temp?.toIntOrNull() ?: 0,
                    icon = WeatherIconType.getIconType(item.icon),
                    chancePrecip = item.chance_precip?.toIntOrNull() ?: 0
                )
            }
    }
}

/*
 * Turns an hourly carousel response into a unit by mapping each hour through one item mapper and
 * keeping only the hours that map.
 */
package com.elnefen.magnumapi.network.mappers.feed

import com.elnefen.android.hub.makeSafe
import com.elnefen.magnumapi.network.entities.feed.WeatherHourlyCarouselUnitResponse
import com.elnefen.magnumapi.network.exception.ApiException
import com.elnefen.magnumapi.network.mappers.BaseMapper
import com.elnefen.magnumapi.network.model.unit.WeatherHourlyCarouselUnit

class WeatherHourlyCarouselUnitMapper : BaseMapper<WeatherHourlyCarouselUnitResponse, WeatherHourlyCarouselUnit> {
    @Throws(ApiException::class)
    override fun map(source: WeatherHourlyCarouselUnitResponse): WeatherHourlyCarouselUnit {
        // One item mapper is created per call and reused for every hour in the list.
        val weatherHourlyCarouselItemMapper = WeatherHourlyCarouselItemMapper()

        return WeatherHourlyCarouselUnit(
            source
                .hours
                .makeSafe()
                .mapNotNull { response ->
                    // Hours that fail to map are left out
                    try {
                        weatherHourlyCarouselItemMapper.map(response)
                    } catch (e: ApiException) {
                        // Only ApiException is caught here, so any other exception from the item
                        // mapper still propagates out of map.
                        null
                    }
                }
        )
    }
}

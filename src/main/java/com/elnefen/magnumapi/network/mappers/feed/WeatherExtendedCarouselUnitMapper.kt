/*
 * Builds the extended carousel from its text tab and extended tab, mapping each one separately. A
 * failure in either sub-mapper is caught and replaced by an empty tab, so one broken tab does not
 * hide the other. The extended tab receives the response's tz_long as its timezone.
 */
package com.elnefen.magnumapi.network.mappers.feed

import com.elnefen.magnumapi.network.entities.feed.WeatherExtendedCarouselUnitResponse
import com.elnefen.magnumapi.network.exception.ApiException
import com.elnefen.magnumapi.network.mappers.BaseMapper
import com.elnefen.magnumapi.network.model.unit.WeatherExtendedCarouselUnit

class WeatherExtendedCarouselUnitMapper :
    BaseMapper<WeatherExtendedCarouselUnitResponse, WeatherExtendedCarouselUnit> {

    @Throws(ApiException::class)
    override fun map(source: WeatherExtendedCarouselUnitResponse): WeatherExtendedCarouselUnit {
        val textItemsList = try {
            // When text or its days is null, the text mapper gets null and returns an empty list.
            WeatherExtendedCarouselTextItemsMapper().map(source.text?.days)
        } catch (e: ApiException) {
            null
        }
        val extendedItemsList = try {
            WeatherExtendedCarouselExtendedItemsMapper(source.tz_long).map(source.extended)
        } catch (e: ApiException) {
            null
        }
        return WeatherExtendedCarouselUnit(
            textTab = textItemsList ?: emptyList(),
            extendedTab = extendedItemsList ?: emptyList()
        )
    }
}

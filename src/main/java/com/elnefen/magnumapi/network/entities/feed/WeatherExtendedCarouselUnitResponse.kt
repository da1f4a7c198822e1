/*
 * Carousel feed unit with a text tab, an extended item list and time zone names, each nullable and
 * marked Mappable.
 */
package com.elnefen.magnumapi.network.entities.feed

import com.elnefen.magnumapi.network.model.ApiMappable
import com.elnefen.magnumapi.network.model.Mappable
import com.elnefen.magnumapi.network.model.unit.FeedUnit

/**
 * Feed unit holding an extended weather carousel
 */
data class WeatherExtendedCarouselUnitResponse(
    @Mappable val text: WeatherExtendedCarouselTextTabResponse?,
    @Mappable val extended: List<WeatherExtendedCarouselExtendedItemResponse>?,
    @Mappable val tz: String?,
    @Mappable val tz_long: String?
) : FeedUnit(), ApiMappable {
    /**
     * Empty body, so a null extended list or time zone is not replaced here.
     */
    override fun postMap() {}
}

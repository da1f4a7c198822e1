/*
 * Feed unit holding the two weather carousel tab lists.
 */
package com.elnefen.magnumapi.network.model.unit

import com.elnefen.magnumapi.network.model.type.UnitType

data class WeatherExtendedCarouselUnit(
    val textTab: List<WeatherExtendedCarouselTextDayPartItem>,
    val extendedTab: List<WeatherExtendedCarouselExtendedItem>
) : FeedUnit() {
    /**
     * Type is set here because the FeedUnit() call passes none.
     */
    init {
        this.type = UnitType.weather_extended_carousel
    }
}

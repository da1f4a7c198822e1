/*
 * Wraps a list of hourly weather items as one feed unit; the list has no default, so callers must
 * pass it, even as null.
 */
package com.elnefen.magnumapi.network.entities.feed

import com.elnefen.magnumapi.network.model.ApiMappable
import com.elnefen.magnumapi.network.model.Mappable
import com.elnefen.magnumapi.network.model.unit.FeedUnit

data class WeatherHourlyCarouselUnitResponse(
        @Mappable val hours: List<WeatherHourlyCarouselItemResponse>?
) : FeedUnit(), ApiMappable {
    override fun postMap() = Unit
}

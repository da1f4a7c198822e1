/*
 * The days of the written forecast. When ApiMappable.map fills days, Gson reads the list by the
 * field's generic type, so each entry becomes a text item.
 */
package com.elnefen.magnumapi.network.entities.feed

import com.elnefen.magnumapi.network.model.ApiMappable
import com.elnefen.magnumapi.network.model.Mappable
import java.io.Serializable

/** The written forecast, one entry per day. */
data class WeatherExtendedCarouselTextTabResponse(
    @Mappable val days: List<WeatherExtendedCarouselTextItemResponse?>? = null
) : Serializable, ApiMappable {
    override fun postMap() = Unit
}

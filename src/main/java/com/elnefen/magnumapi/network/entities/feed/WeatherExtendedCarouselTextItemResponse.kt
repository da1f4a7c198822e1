/*
 * The written day and night forecast for one day; ApiMappable.map fills each Mappable field from
 * the weather member of the same name.
 */
package com.elnefen.magnumapi.network.entities.feed

import com.elnefen.magnumapi.network.model.ApiMappable
import com.elnefen.magnumapi.network.model.Mappable
import java.io.Serializable

data class WeatherExtendedCarouselTextItemResponse(
    @Mappable val day: String? = null,
    @Mappable val desc_day: String? = null,
    @Mappable val desc_night: String? = null
) : Serializable, ApiMappable {
    override fun postMap() = Unit
}

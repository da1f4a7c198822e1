/*
 * One day of the extended forecast. ApiMappable.map overwrites each Mappable field with the
 * weather member of the same name and keeps the rest.
 */
package com.elnefen.magnumapi.network.entities.feed

import com.elnefen.magnumapi.network.model.ApiMappable
import com.elnefen.magnumapi.network.model.Mappable
import java.io.Serializable

/** One forecast day; every value is a string, numbers included. */
data class WeatherExtendedCarouselExtendedItemResponse(
    @Mappable val day: String? = null,
    @Mappable val date: String? = null,
    @Mappable val icon: String? = null,
    @Mappable val sky: String? = null,
    @Mappable val high: String? = null,
    @Mappable val low: String? = null,
    @Mappable val chance_precip: String? = null
) : Serializable, ApiMappable {
    /**
     * Nothing is derived, so the call that map makes after filling the fields does nothing here.
     */
    override fun postMap() = Unit
}

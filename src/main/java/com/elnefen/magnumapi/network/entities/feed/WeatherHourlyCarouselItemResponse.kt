/*
 * One hour of the hourly forecast, every value a string; ApiMappable.map replaces any Mappable
 * field whose name the weather data has.
 */
package com.elnefen.magnumapi.network.entities.feed

import com.elnefen.magnumapi.network.model.ApiMappable
import com.elnefen.magnumapi.network.model.Mappable
import java.io.Serializable

data class WeatherHourlyCarouselItemResponse(
    @Mappable val time: String? = null,
    @Mappable val temp: String? = null,
    @Mappable val icon: String? = null,
    @Mappable val sky: String? = null,
    @Mappable val feels_like: String? = null,
    @Mappable val chance_precip: String? = null
) : Serializable, ApiMappable {
    /**
     * No derived fields, so nothing runs after mapping.
     */
    override fun postMap() = Unit
}

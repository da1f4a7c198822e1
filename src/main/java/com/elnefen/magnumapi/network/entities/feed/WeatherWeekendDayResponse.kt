/*
 * Holds one weekend day's forecast as nullable day and night description and icon strings, and
 * postMap is an empty ApiMappable hook.
 */
package com.elnefen.magnumapi.network.entities.feed

import com.elnefen.magnumapi.network.model.ApiMappable
import com.elnefen.magnumapi.network.model.Mappable

import java.io.Serializable

data class WeatherWeekendDayResponse(
    @Mappable val desc_day: String?,
    @Mappable val icon_day: String?,
    @Mappable val desc_night: String?,
    @Mappable val icon_night: String?
) : Serializable, ApiMappable {

    override fun postMap() {
    }

}

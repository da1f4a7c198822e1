package com.elnefen.magnumapi.network.model.unit

import com.elnefen.magnumapi.network.model.ApiMappable
import com.elnefen.magnumapi.network.model.Mappable

data class WeatherLocationUnit(@field:Mappable var city: String? = null,
                               @field:Mappable var zip: String? = null) : FeedUnit(),
        ApiMappable {
    /**
     * ApiMappable requires this hook; the mapped city and zip need no follow-up.
     */
    override fun postMap() {
    }
}

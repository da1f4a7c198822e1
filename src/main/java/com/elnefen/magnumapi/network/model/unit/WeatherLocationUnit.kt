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

    /** The location as the zip field shows it, e.g. "Springfield (12345)", or whichever part is known. */
    fun getName(): String = when {
        city.isNullOrBlank() -> zip.orEmpty()
        zip.isNullOrBlank() -> city.orEmpty()
        else -> "$city ($zip)"
    }
}

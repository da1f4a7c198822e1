/*
 * One short outlook entry holding temperature, icon and precipitation chance as nullable strings,
 * each marked Mappable.
 */
package com.elnefen.magnumapi.network.entities.feed

import com.elnefen.magnumapi.network.model.ApiMappable
import com.elnefen.magnumapi.network.model.Mappable

import java.io.Serializable

data class MiniOutlookItemResponse(
    @Mappable val temp: String? = null,
    @Mappable val icon: String? = null,
    @Mappable val chance_precip: String? = null
) : Serializable, ApiMappable {
    /**
     * Empty body, so a null value stays null here.
     */
    override fun postMap() {}
}

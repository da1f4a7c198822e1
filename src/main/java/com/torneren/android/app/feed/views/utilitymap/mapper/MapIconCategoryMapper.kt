package com.torneren.android.app.feed.views.utilitymap.mapper

import com.elnefen.magnumapi.network.model.config.ViciniConfig
import com.torneren.android.app.feed.views.utilitymap.marker.MapIconCategory

class MapIconCategoryMapper {

    /** Categories without an id can't be matched to items, so they get no pin. */
    fun map(categories: List<ViciniConfig.Category>?): List<MapIconCategory> =
        categories.orEmpty().mapNotNull { category ->
            category.id?.let { MapIconCategory(it, category.icon) }
        }
}

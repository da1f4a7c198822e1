package com.torneren.android.app.feed.views.utilitymap.mapper

import com.elnefen.magnumapi.network.model.data.GeoPoint
import com.elnefen.utilitymap.data.model.UtilityMapDataItem
import com.torneren.android.app.feed.views.utilitymap.model.UtilityMapCategory
import com.torneren.android.app.feed.views.utilitymap.model.UtilityMapItem

class MapItemsMapper {

    /**
     * Items with no coordinates or content id can't be pinned or opened, and items of a category
     * that was not asked for have no pin colour, so all of those are left out.
     */
    fun map(items: List<UtilityMapDataItem>, categories: List<UtilityMapCategory>): List<UtilityMapItem> =
        items.mapNotNull { item ->
            val latitude = item.latitude ?: return@mapNotNull null
            val longitude = item.longitude ?: return@mapNotNull null
            val contentId = item.coid ?: return@mapNotNull null
            val category = categories.firstOrNull { it.id == item.category } ?: return@mapNotNull null
            UtilityMapItem(
                title = item.title.orEmpty(),
                location = GeoPoint(latitude, longitude),
                distance = item.distance.orEmpty(),
                timestamp = item.timestamp.orEmpty(),
                shareUrl = item.share_url.orEmpty(),
                shareType = item.share_type,
                image = item.image,
                contentId = contentId,
                category = category,
                developing = item.developing ?: false
            )
        }
}

/*
 * Converts a recommendation with its feed data into a playlist item. A missing title or URL
 * becomes an empty string, the item is never live, and the whole input is kept as originModel.
 */
package com.torneren.android.app.feature_cream

import com.torneren.android.app.videoplayer.PlaylistItem

class VideoRecommendationMapper {

    fun map(data: FullVideoRecommendationData): PlaylistItem {
        val recommendation = data.creamSourceData
        return PlaylistItem(
            title = recommendation.title.orEmpty(),
            url = recommendation.url.orEmpty(),
            isLive = false,
            originModel = data,
            uuid = recommendation.uuid,
            description = recommendation.description,
            coid = recommendation.coid
        )
    }
}

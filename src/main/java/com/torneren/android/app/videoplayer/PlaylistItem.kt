package com.torneren.android.app.videoplayer

import com.elnefen.magnumapi.network.model.data.NowcastData
import com.torneren.android.app.feature_cream.FullVideoRecommendationData
import java.util.Date

/**
 * One playable video. [originModel] is what it was made from (a content item, a nowcast or a
 * CREAM recommendation) and decides what analytics and prerolls it gets.
 */
data class PlaylistItem(
    val title: String,
    val url: String,
    val isLive: Boolean,
    val originModel: Any?,
    val uuid: String? = null,
    val description: String? = null,
    val pubDate: Date? = null,
    val coid: Int? = null,
) {
    val subtitle: String? get() = description
    val sourceContent: Any? get() = originModel
    val id: Int? get() = coid
    val isNowcast: Boolean get() = originModel is NowcastData
    val isRecommendation: Boolean get() = originModel is FullVideoRecommendationData

    fun getVideoUUID(): String? = uuid
}

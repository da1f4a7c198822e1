package com.torneren.android.feature_nowcast.domain

import com.elnefen.magnumapi.network.model.data.NowcastData
import com.elnefen.magnumapi.network.model.type.NowcastMode

/**
 * What the nowcast screen needs to play the header's nowcast. Blank strings stand for missing
 * values.
 */
data class NowcastPlaybackData(
    val nowcastData: NowcastData,
    val nowcastMode: NowcastMode,
    val streamUrl: String,
    val title: String,
    val headline: String,
    val prerollTag: String,
    val prerollVodTag: String,
    val googleDaiID: String,
    val googleDaiAdTagParams: Map<String, String>,
)

package com.torneren.android.feature_nowcast.ui

import com.torneren.android.app.videoplayer.PlaylistItem

/**
 * A dynamic ad insertion request for a live nowcast. [playlistItem] and [prerollTag] are played
 * without ad insertion when the request fails.
 */
data class DaiInputParams(
    val prerollTag: String,
    val playlistItem: PlaylistItem,
    val daiAssetId: String,
    val adTagParameters: Map<String, String>,
)

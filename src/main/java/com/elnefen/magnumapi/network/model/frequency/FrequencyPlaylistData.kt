package com.elnefen.magnumapi.network.model.frequency

import com.elnefen.magnumapi.network.model.data.Meta

/** Answer of frequency/playlist/{id}. */
data class FrequencyPlaylistData(
    val title: String? = null,
    val videos: List<FrequencyVideo>? = null,
    val meta: Meta? = null
)

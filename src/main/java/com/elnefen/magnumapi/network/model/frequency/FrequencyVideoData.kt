package com.elnefen.magnumapi.network.model.frequency

import com.elnefen.magnumapi.network.model.data.Meta

/** Answer of frequency/videos/{id}. */
data class FrequencyVideoData(
    val video: FrequencyVideo? = null,
    val meta: Meta? = null
)

package com.elnefen.magnumapi.network.dewy

import com.elnefen.magnumapi.network.model.data.Meta
import com.elnefen.magnumapi.network.model.frequency.FrequencyUtility

/** Answer of frequency/originals: the on-demand shows. */
data class FrequencyOriginalsResponse(
    val originals: List<FrequencyUtility>? = null,
    val meta: Meta? = null
)

package com.elnefen.magnumapi.network.model.frequency

import com.elnefen.magnumapi.network.model.data.Meta

/** The streaming channel's on-demand shows. */
data class FrequencyOnDemandData(
    val originals: List<FrequencyUtility>,
    val meta: Meta?
)

package com.elnefen.magnumapi.network.model.frequency

import com.elnefen.magnumapi.network.model.data.Meta

/** The streaming channel's main screen. */
data class FrequencyData(
    val schedule: List<FrequencySchedule>,
    val utilities: List<FrequencyUtility>,
    val meta: Meta?
)

package com.elnefen.magnumapi.network.dewy

import com.elnefen.magnumapi.network.model.data.Meta
import com.elnefen.magnumapi.network.model.frequency.FrequencySchedule
import com.elnefen.magnumapi.network.model.frequency.FrequencyUtility

/** Answer of frequency/main: the streaming channel's schedule and its utility rows. */
data class FrequencyMainResponse(
    val schedule: List<FrequencySchedule>? = null,
    val utilities: List<FrequencyUtility>? = null,
    val meta: Meta? = null
)

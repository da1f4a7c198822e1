/*
 * Search result holder: a nullable video list and meta, plus a total that defaults to 0.
 */
package com.elnefen.magnumapi.network.dewy

import com.elnefen.magnumapi.network.model.data.Meta
import com.elnefen.magnumapi.network.model.frequency.FrequencyVideo

data class SearchFrequencyDataResponse(
    val videos: List<FrequencyVideo>?,
    val total: Int = 0,
    val meta: Meta?
)

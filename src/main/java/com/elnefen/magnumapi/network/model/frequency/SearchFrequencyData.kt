/*
 * Wraps search results as a list of FrequencyVideo items, a total count and optional Meta.
 */
package com.elnefen.magnumapi.network.model.frequency

import com.elnefen.magnumapi.network.model.data.Meta
import java.io.Serializable

/**
 * Nothing here ties total to videos.size.
 */
data class SearchFrequencyData(
        val videos: List<FrequencyVideo>,
        val total: Int,
        val meta: Meta?
) : Serializable

/*
 * Seasons of a show, each a title with its episodes as frequency videos; every field may be
 * absent.
 */
package com.elnefen.magnumapi.network.model.ott

import com.elnefen.magnumapi.network.model.frequency.FrequencyVideo

/** Answer of ott/show/{id}/seasons. */
data class SeasonsDataResponse(
    val seasons: List<Season>? = null
) {
    data class Season(
        val title: String? = null,
        val episodes: List<FrequencyVideo>? = null
    )
}

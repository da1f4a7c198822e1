package com.elnefen.magnumapi.network.dewy

import com.elnefen.magnumapi.network.model.content.weather.Closing

/** Answer of closings. */
data class ClosingsDataResponse(
    val closings: List<Closing>? = null,
    val search_message: String? = null
)

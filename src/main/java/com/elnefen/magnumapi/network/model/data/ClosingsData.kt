package com.elnefen.magnumapi.network.model.data

import com.elnefen.magnumapi.network.model.content.weather.Closing

/** School and business closings, grouped by initial letter. */
data class ClosingsData(
    val closings: List<Closing>,
    val searchMessage: String?
)

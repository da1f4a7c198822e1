package com.elnefen.magnumapi.network.dewy

import com.elnefen.magnumapi.network.model.data.Meta
import com.elnefen.magnumapi.network.model.unit.FeedUnit

/** A feed as received; units are read into their subclasses by their type. */
data class FeedDataResponse(
    val type: String? = null,
    val title: String? = null,
    val page: Int? = null,
    val units: List<FeedUnit>? = null,
    val meta: Meta? = null
)

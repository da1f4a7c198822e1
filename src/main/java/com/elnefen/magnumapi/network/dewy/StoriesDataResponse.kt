package com.elnefen.magnumapi.network.dewy

import com.elnefen.magnumapi.network.model.unit.FeedUnit

/** Answer of stories/{authorUuid}: the author's stories as feed units. */
data class StoriesDataResponse(
    val page: Int? = null,
    val units: List<FeedUnit>? = null
)

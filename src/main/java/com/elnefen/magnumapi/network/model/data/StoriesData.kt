package com.elnefen.magnumapi.network.model.data

import com.elnefen.magnumapi.network.model.unit.StoryUnit

/** An author's stories. */
data class StoriesData(
    val page: Int,
    val units: List<StoryUnit>
)

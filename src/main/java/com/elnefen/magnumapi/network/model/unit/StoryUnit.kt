package com.elnefen.magnumapi.network.model.unit

import com.elnefen.magnumapi.network.model.content.support.MediaStub
import com.elnefen.magnumapi.network.model.type.UnitType

/** One story teaser; [suppressSpace] drops the gap below it. */
data class StoryUnit(
    val media: MediaStub? = null,
    val suppressSpace: Boolean = false
) : FeedUnit(UnitType.story)

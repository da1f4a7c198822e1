package com.elnefen.magnumapi.network.model.unit

import com.elnefen.magnumapi.network.model.content.support.MediaStub
import com.elnefen.magnumapi.network.model.type.UnitType

/** The feed's lead story, shown large. */
data class TopStoryUnit(
    val story: MediaStub? = null
) : FeedUnit(UnitType.top_story)

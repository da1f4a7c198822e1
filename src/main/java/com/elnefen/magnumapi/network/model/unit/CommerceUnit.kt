package com.elnefen.magnumapi.network.model.unit

import com.elnefen.magnumapi.network.model.content.support.MediaStub
import com.elnefen.magnumapi.network.model.type.UnitType

/** A grid of shopping items. */
data class CommerceUnit(
    val title: String? = null,
    val media: List<MediaStub>? = null
) : FeedUnit(UnitType.commerce)

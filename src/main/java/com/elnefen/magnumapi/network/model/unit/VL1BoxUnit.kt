package com.elnefen.magnumapi.network.model.unit

import com.elnefen.magnumapi.network.model.content.support.MediaStub
import com.elnefen.magnumapi.network.model.type.UnitType

/** A story with a "very local" box (image, text and link) under it. */
data class VL1BoxUnit(
    val media: MediaStub? = null,
    val verylocalbox_image: String? = null,
    val verylocalbox_url: String? = null,
    val verylocalbox_text: String? = null
) : FeedUnit(UnitType.vl1box)

package com.elnefen.magnumapi.network.model.content

import com.elnefen.magnumapi.network.model.content.support.ImageStub
import com.elnefen.magnumapi.network.model.type.ContentType

/** A link to another story ([coid]) inside a story's text. */
class Related : Content() {
    val image: ImageStub? = null
    val related_type: ContentType? = null
}

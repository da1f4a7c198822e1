package com.elnefen.magnumapi.network.dewy

import com.elnefen.magnumapi.network.model.content.Content
import com.elnefen.magnumapi.network.model.data.Meta

/** Answer of content/{coid} and author/{uuid}. */
data class ContentDataResponse(
    val content: Content? = null,
    val meta: Meta? = null
)

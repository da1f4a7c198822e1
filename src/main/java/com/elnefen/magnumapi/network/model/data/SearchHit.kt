package com.elnefen.magnumapi.network.model.data

import com.elnefen.magnumapi.network.model.content.support.ImageStub
import com.elnefen.magnumapi.network.model.type.ContentType
import java.util.Date

/** A search result; link hits are opened by their content's URL. */
data class SearchHit(
    val coid: Int,
    val type: ContentType,
    val title: String,
    val image: ImageStub?,
    val pubDate: Date?
)

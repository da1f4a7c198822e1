package com.elnefen.magnumapi.network.dewy

import com.elnefen.magnumapi.network.model.content.support.MediaStub

/** Answer of search: one page of hits, each a content teaser. */
data class SearchHitsDataResponse(
    val hits: List<MediaStub>? = null,
    val page: Int? = null,
    val total: Int = 0,
    val types: String? = null,
    val sort: String? = null
)

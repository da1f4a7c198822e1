package com.elnefen.magnumapi.network.model.data

/** One page of search results. */
data class SearchHitsData(
    val hits: List<SearchHit>,
    val page: Int,
    val total: Int,
    val types: String,
    val sort: String
)

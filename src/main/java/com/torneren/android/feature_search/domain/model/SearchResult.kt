package com.torneren.android.feature_search.domain.model

import com.elnefen.magnumapi.network.model.data.SearchHit

/** One page of hits; [total] counts the hits of every page, so the list knows when it is complete. */
data class SearchResult(
    val hits: List<SearchHit>,
    val total: Int
)

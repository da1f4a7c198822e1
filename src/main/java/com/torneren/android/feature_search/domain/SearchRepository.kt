package com.torneren.android.feature_search.domain

import com.elnefen.android.hub.Either
import com.elnefen.magnumapi.network.model.data.SearchHitsData

interface SearchRepository {
    /** One page of the hits for [query]; pages start at 1. */
    suspend fun getSearchHits(query: String, page: Int): Either<Throwable, SearchHitsData>
}

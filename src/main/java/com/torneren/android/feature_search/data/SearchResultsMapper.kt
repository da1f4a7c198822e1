/*
 * Copies a page of search hits and the total hit count into the domain result.
 */
package com.torneren.android.feature_search.data

import com.elnefen.magnumapi.network.model.data.SearchHitsData
import com.torneren.android.feature_search.domain.model.SearchResult

class SearchResultsMapper {

    fun mapToDomain(data: SearchHitsData): SearchResult = SearchResult(data.hits, data.total)
}

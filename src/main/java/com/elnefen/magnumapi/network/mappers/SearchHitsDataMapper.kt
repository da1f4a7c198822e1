/*
 * Maps each search hit through one SearchHitMapper and skips hits that throw ApiException, come
 * back null, have a blank title or are of unknown type. A missing page becomes 1, missing types
 * and sort become empty strings, and total passes through unchanged.
 */
package com.elnefen.magnumapi.network.mappers

import com.elnefen.android.hub.makeSafe
import com.elnefen.magnumapi.network.dewy.SearchHitsDataResponse
import com.elnefen.magnumapi.network.exception.ApiException
import com.elnefen.magnumapi.network.model.data.SearchHitsData
import com.elnefen.magnumapi.network.model.type.ContentType

class SearchHitsDataMapper : BaseMapper<SearchHitsDataResponse, SearchHitsData>{

    @Throws(ApiException::class)
    override fun map(source: SearchHitsDataResponse): SearchHitsData {
        val searchHitMapper = SearchHitMapper()
        return SearchHitsData(
            makeSafe(source.hits)
                .map { responseObj ->
                    try {
                        searchHitMapper.map(responseObj)
                    } catch (e: ApiException) {
                        // hits that fail to map are skipped
                        null
                    }
                }
                .filterNotNull()
                .filter { it.title.isNotBlank() && it.type != ContentType.unknown },
            source.page ?: 1,
            source.total,
            source.types ?: "",
            source.sort ?: ""
        )
    }
}

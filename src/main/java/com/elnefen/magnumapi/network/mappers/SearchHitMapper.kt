package com.elnefen.magnumapi.network.mappers

import com.elnefen.magnumapi.network.exception.ApiException
import com.elnefen.magnumapi.network.exception.ApiParseException
import com.elnefen.magnumapi.network.model.content.support.MediaStub
import com.elnefen.magnumapi.network.model.data.SearchHit
import com.elnefen.magnumapi.network.model.type.ContentType

class SearchHitMapper : BaseMapper<MediaStub, SearchHit> {

    /** A hit without a coid can't be opened. A missing type reads as unknown, a missing title as "". */
    @Throws(ApiException::class)
    override fun map(source: MediaStub): SearchHit {
        if (source.coid == 0) throw ApiParseException("search hit without coid: ${source.title}")
        return SearchHit(
            coid = source.coid,
            type = source.type ?: ContentType.unknown,
            title = (source.title ?: source.headline).orEmpty(),
            image = source.img,
            pubDate = source.pub_date
        )
    }
}

package com.torneren.android.app.domain

import com.elnefen.android.hub.Either
import com.elnefen.magnumapi.network.model.content.Content
import com.elnefen.magnumapi.network.model.content.DetailContent
import com.elnefen.magnumapi.network.model.data.FeedData

interface ContentRepository {
    suspend fun getContent(coid: Int): Either<Throwable, Content>

    /** Fails for content that has no story page of its own (e.g. a link). */
    suspend fun getContentDetails(coid: Int): Either<Throwable, DetailContent>

    /** A feed made of the given items, in the server's order. */
    suspend fun getCustomFeed(coids: List<Int>): Either<Throwable, FeedData>
}

/*
 * Loads content by id through the API's cache-or-fetch call and returns only its meta, with any
 * failure kept as an Either.
 */
package com.torneren.android.app.utils.content

import com.elnefen.android.hub.Either
import com.elnefen.android.hub.mapCatching
import com.elnefen.magnumapi.network.model.data.Meta
import com.elnefen.magnumapi.network.mapContents
import com.torneren.android.app.data.network.Api
import com.torneren.android.app.data.network.convertToHubResult

class GetContentMeta {
    suspend fun execute(coid: Int): Either<Throwable, Meta> {
        val response = Api.instance.getContentFromCacheOrPut(coid)

        // The !! throws when meta is null, and that exception is raised inside mapCatching.
        return response
            .mapContents { it }
            .convertToHubResult()
            .mapCatching { it.meta!! }
    }
}

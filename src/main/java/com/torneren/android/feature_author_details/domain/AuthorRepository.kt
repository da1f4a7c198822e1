/*
 * Two suspending lookups by author uuid, each giving either the failure or the loaded author or
 * stories data.
 */
package com.torneren.android.feature_author_details.domain

import com.elnefen.android.hub.Either
import com.elnefen.magnumapi.network.model.content.Author
import com.elnefen.magnumapi.network.model.data.StoriesData

/** Where author profiles and their stories come from. */
interface AuthorRepository {
    suspend fun getAuthor(uuid: String): Either<Throwable, Author>

    suspend fun getStories(authorUuid: String): Either<Throwable, StoriesData>
}

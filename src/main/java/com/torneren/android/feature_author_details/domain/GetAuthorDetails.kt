package com.torneren.android.feature_author_details.domain

import com.elnefen.android.hub.Either
import com.elnefen.android.hub.map
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.feature_author_details.data.AuthorDetailsMapper
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * Fetches an author's profile and stories together. The profile decides success; stories that
 * fail to load leave the profile without them.
 */
class GetAuthorDetails(
    private val dispatchers: CoroutineDispatcherProvider,
    private val repository: AuthorRepository,
    private val mapper: AuthorDetailsMapper
) {
    suspend fun execute(uuid: String): Either<Throwable, AuthorDetails> = withContext(dispatchers.bg) {
        val stories = async { repository.getStories(uuid).rightOrNull()?.units.orEmpty() }
        val author = repository.getAuthor(uuid)
        val storyUnits = stories.await()
        author.map { mapper.map(it, storyUnits) }
    }
}

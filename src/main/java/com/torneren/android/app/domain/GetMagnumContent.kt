/*
 * Loads one content item by its id, running the repository call on the IO dispatcher so the
 * caller's dispatcher is not used for it.
 */
package com.torneren.android.app.domain

import com.elnefen.android.hub.Either
import com.elnefen.magnumapi.network.model.content.Content
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import kotlinx.coroutines.withContext

class GetMagnumContent(
    private val dispatchers: CoroutineDispatcherProvider,
    private val contentRepository: ContentRepository
) {
    suspend fun execute(coid: Int): Either<Throwable, Content> = withContext(dispatchers.io) {
        contentRepository.getContent(coid)
    }
}

package com.torneren.android.feature_article_details.domain

import com.elnefen.android.hub.Either
import com.elnefen.android.hub.map
import com.torneren.android.app.domain.ContentRepository
import com.torneren.android.app.domain.GetViciniElegibility
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.feature_article_details.data.ArticleDetailMapper
import com.torneren.android.feature_article_details.domain.model.ContentDetails
import kotlinx.coroutines.withContext

/**
 * Fetches a story and whether it gets the utility-map link, and maps it to header and body items.
 */
class GetDetailContent(
    private val dispatchers: CoroutineDispatcherProvider,
    private val contentRepository: ContentRepository,
    private val getViciniElegibility: GetViciniElegibility,
    private val mapper: ArticleDetailMapper
) {
    suspend fun execute(coid: Int): Either<Throwable, ContentDetails> = withContext(dispatchers.bg) {
        val detail = contentRepository.getContentDetails(coid)
        // A failed eligibility check only hides the link; the story still shows.
        val eligible = detail is Either.Right && getViciniElegibility.execute(coid).rightOrNull() == true
        detail.map { mapper.map(it, eligible) }
    }
}

package com.torneren.android.feature_closings.domain

import com.elnefen.android.hub.Either
import com.elnefen.android.hub.map
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.feature_closings.data.ClosingsDetailsMapper
import com.torneren.android.feature_closings.domain.models.ClosingsDetails
import kotlinx.coroutines.withContext

/** Fetches the closings and lays them out as a list of letter headers and institutions. */
class GetClosingsDetails(
    private val dispatchers: CoroutineDispatcherProvider,
    private val repository: ClosingsRepository,
    private val mapper: ClosingsDetailsMapper
) {
    suspend fun execute(): Either<Throwable, ClosingsDetails> = withContext(dispatchers.bg) {
        repository.getClosings().map(mapper::map)
    }
}

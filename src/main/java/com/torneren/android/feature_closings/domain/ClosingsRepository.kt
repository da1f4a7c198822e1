package com.torneren.android.feature_closings.domain

import com.elnefen.android.hub.Either
import com.elnefen.magnumapi.network.model.data.ClosingsData

/** Where the school and business closings come from. */
interface ClosingsRepository {
    suspend fun getClosings(): Either<Throwable, ClosingsData>
}

package com.torneren.android.app.domain

import com.elnefen.android.hub.Either

/** Whether a story is close enough to the user to offer its place on the utility map. */
interface GetViciniElegibility {
    suspend fun execute(coid: Int): Either<Throwable, Boolean>
}

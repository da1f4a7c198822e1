package com.elnefen.magnumapi.network

import com.elnefen.android.hub.Either
import kotlinx.coroutines.CancellationException

/** Runs a network call; whatever it throws (except cancellation) becomes a Left. */
suspend fun <T> safeApiCall(call: suspend () -> T): Either<Throwable, T> =
    try {
        Either.Right(call())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Either.Left(e)
    }

/*
 * Maps an ApiResult onto Either, putting Success data on the Right and a Failure's error on the
 * Left.
 */
package com.torneren.android.app.data.network

import com.elnefen.android.hub.Either
import com.elnefen.magnumapi.network.ApiResult
import com.elnefen.magnumapi.network.Failure
import com.elnefen.magnumapi.network.Success

fun <T> ApiResult<T>.convertToHubResult(): Either<Throwable, T> = when (this) {
    is Success -> Either.Right(data)
    is Failure -> Either.Left(error)
}

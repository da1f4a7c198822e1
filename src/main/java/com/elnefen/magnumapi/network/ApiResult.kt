package com.elnefen.magnumapi.network

import com.elnefen.magnumapi.network.exception.ApiException

/** Outcome of a content API or weather call. */
sealed class ApiResult<out T>

data class Success<out T>(val data: T) : ApiResult<T>()

data class Failure(val error: Exception) : ApiResult<Nothing>()

/**
 * Maps the data of a Success. Mappers report bad payloads by throwing ApiException, which turns
 * the result into a Failure.
 */
inline fun <T, R> ApiResult<T>.mapContents(transform: (T) -> R): ApiResult<R> = when (this) {
    is Success -> try {
        Success(transform(data))
    } catch (e: ApiException) {
        Failure(e)
    }
    is Failure -> this
}

fun <T> ApiResult<T>.getOrNull(): T? = (this as? Success)?.data

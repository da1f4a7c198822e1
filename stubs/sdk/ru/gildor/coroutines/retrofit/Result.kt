// Stand-in for ru.gildor.coroutines:kotlin-coroutines-retrofit (not served for this Kotlin):
// the result type of awaitResult.
package ru.gildor.coroutines.retrofit

import retrofit2.HttpException
import retrofit2.Response

sealed class Result<out T : Any> {

    /** A 2xx response with a body. */
    data class Ok<out T : Any>(val value: T, val response: Response<*>) : Result<T>()

    /** A non-2xx response. */
    data class Error(val exception: HttpException, val response: Response<*>) : Result<Nothing>()

    /** The call failed before a response came (network, parsing, empty body). */
    data class Exception(val exception: Throwable) : Result<Nothing>()
}

// Stand-in for ru.gildor.coroutines:kotlin-coroutines-retrofit (not served for this Kotlin):
// suspend wrappers over retrofit2.Call.
package ru.gildor.coroutines.retrofit

import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import kotlin.coroutines.resume
import retrofit2.awaitResponse as retrofitAwaitResponse

/** Runs the call; cancelling the coroutine cancels the call. Never throws for call failures. */
suspend fun <T : Any> Call<T>.awaitResult(): Result<T> = suspendCancellableCoroutine { continuation ->
    continuation.invokeOnCancellation { cancel() }
    enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            val body = response.body()
            continuation.resume(
                when {
                    !response.isSuccessful -> Result.Error(HttpException(response), response)
                    body == null -> Result.Exception(NullPointerException("Response body is null"))
                    else -> Result.Ok(body, response)
                }
            )
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            if (!continuation.isCancelled) continuation.resume(Result.Exception(t))
        }
    })
}

/** The whole response, whatever its status; throws on a failed call. */
suspend fun <T> Call<T>.awaitResponse(): Response<T> = retrofitAwaitResponse()

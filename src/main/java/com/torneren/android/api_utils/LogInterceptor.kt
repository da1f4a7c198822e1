/*
 * Times each call from just before proceeding until its answer, printing to standard output under
 * the hub's tag.
 */
package com.torneren.android.api_utils

import com.elnefen.android.hub.LOG_TAG
import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.TimeUnit

/** Logs each request with its answer's status and duration, or the error it failed with. */
class LogInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val start = System.nanoTime()
        println("$LOG_TAG D: --> ${request.method()} ${request.url()}")
        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            println("$LOG_TAG E: <-- HTTP FAILED ${request.url()}: $e")
            // Rethrown so the failure still reaches the caller; only the log line is added.
            throw e
        }
        // The duration covers the network and every later interceptor in the chain.
        val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start)
        println("$LOG_TAG D: <-- ${response.code()} ${request.url()} (${tookMs}ms)")
        return response
    }
}

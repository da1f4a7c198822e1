package com.elnefen.android.hub

import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

private const val POLL_INTERVAL_MS = 50L

/**
 * Polls [producer] until it gives a non-null value, which is returned. Null when [timeout] (ms)
 * passes first.
 */
suspend fun <T : Any> waitUntilNotNull(timeout: Long, producer: suspend () -> T?): T? =
    withTimeoutOrNull(timeout) {
        var result = producer()
        while (result == null) {
            delay(POLL_INTERVAL_MS)
            result = producer()
        }
        result
    }

/** Waits until [predicate] turns false; gives its last value, so true means [timeout] (ms) passed. */
suspend fun waitUntilIsFalse(timeout: Long, predicate: suspend () -> Boolean): Boolean =
    waitUntilNotNull(timeout) { if (predicate()) null else false } ?: true

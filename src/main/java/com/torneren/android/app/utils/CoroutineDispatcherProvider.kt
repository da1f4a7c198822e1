package com.torneren.android.app.utils

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Dispatchers are injected rather than named directly, so tests can run everything on one thread.
 */
interface CoroutineDispatcherProvider {
    val bg: CoroutineDispatcher
    val ui: CoroutineDispatcher
    val io: CoroutineDispatcher
}

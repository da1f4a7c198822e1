/*
 * Production dispatcher provider: bg uses Default for CPU work, ui uses Main, and io uses IO.
 */
package com.torneren.android.app.utils

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object AndroidDispatchers : CoroutineDispatcherProvider {
    override val bg: CoroutineDispatcher = Dispatchers.Default
    override val ui: CoroutineDispatcher = Dispatchers.Main
    override val io: CoroutineDispatcher = Dispatchers.IO
}

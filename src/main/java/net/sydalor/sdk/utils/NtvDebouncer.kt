package net.sydalor.sdk.utils

import android.os.Handler
import android.os.Looper

/**
 * Runs [action] once [delayMs] after the last of a burst of calls to [debounce].
 */
internal class NtvDebouncer(private val action: () -> Unit, private val delayMs: Long) {
    private val handler = Handler(Looper.getMainLooper())
    private val runnable = Runnable { action() }

    fun debounce() {
        handler.removeCallbacks(runnable)
        handler.postDelayed(runnable, delayMs)
    }
}

package com.torneren.android.app.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Ticks every [delayMs] while its lifecycle owner is started, and rests while it is stopped.
 */
class LifecycleAwareTicker(
    delayMs: Long,
    tickListener: (Int) -> Unit
) : CountdownHelper(delayMs = delayMs, onTickAction = tickListener), DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) = start()

    override fun onStop(owner: LifecycleOwner) = stop()
}

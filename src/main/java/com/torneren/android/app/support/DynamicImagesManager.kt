package com.torneren.android.app.support

import android.os.SystemClock

/**
 * Images such as radar or weather maps keep their URL while their picture changes, so Fresco's
 * copies are dropped once they are older than [maxAgeMs].
 */
class DynamicImagesManager(
    private val maxAgeMs: Long,
    private val imageBuster: FrescoCachedImageBuster
) : IDynamicResourcesManager<String> {

    private var lastClearedAt = SystemClock.elapsedRealtime()

    override fun clearAllInvalidResources() {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClearedAt >= maxAgeMs) {
            imageBuster.bustAll()
            lastClearedAt = now
        }
    }
}

package com.torneren.android.app.support

/**
 * Manages resources of type [T] that change on the server under the same address.
 */
interface IDynamicResourcesManager<T> {
    /** Drops the cached copies that are too old to be trusted. */
    fun clearAllInvalidResources()
}

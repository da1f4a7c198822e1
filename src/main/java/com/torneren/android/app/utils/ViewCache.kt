package com.torneren.android.app.utils

import android.view.View

/**
 * Keeps views (ads) built for a list position, so scrolling back shows them without a new load.
 */
interface ViewCache<K> {
    operator fun get(key: K): View?
    operator fun set(key: K, view: View)
    fun remove(key: K)
    fun clear()
}

/*
 * Keeps one view per key in a HashMap; setting a key again replaces its view.
 */
package com.torneren.android.app.utils

import android.view.View

class AdViewCache<K> : ViewCache<K> {

    private val views = HashMap<K, View>()

    override fun get(key: K): View? = views[key]

    override fun set(key: K, view: View) {
        views[key] = view
    }

    override fun remove(key: K) {
        views.remove(key)
    }

    override fun clear() = views.clear()
}

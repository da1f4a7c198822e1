package com.torneren.android.app.data.local

import android.os.SystemClock
import com.elnefen.magnumapi.network.model.content.Content

/**
 * Keeps the last [size] content items fetched, each for [ttlMs], so screens opened one after the
 * other (feed card, article, share) don't fetch the same story again.
 */
class ContentCache(private val size: Int, private val ttlMs: Long) {

    private class Entry(val content: Content, val storedAt: Long)

    // Access order, so the least recently used item is the first to go.
    private val entries = object : LinkedHashMap<Int, Entry>(size, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Int, Entry>?) = this.size > this@ContentCache.size
    }

    @Synchronized
    fun get(coid: Int): Content? {
        val entry = entries[coid] ?: return null
        if (SystemClock.elapsedRealtime() - entry.storedAt > ttlMs) {
            entries.remove(coid)
            return null
        }
        return entry.content
    }

    @Synchronized
    fun put(coid: Int, content: Content) {
        entries[coid] = Entry(content, SystemClock.elapsedRealtime())
    }

    @Synchronized
    fun clear() = entries.clear()
}

/*
 * A vertical overlay that lists the playlist's titles in a ListView. Tapping a row passes the
 * matching PlaylistItem to the callback set with setOnItemClick. The close button only hides the
 * overlay.
 */
package com.torneren.android.app.videoplayer.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import androidx.core.view.isVisible
import com.torneren.android.app.R
import com.torneren.android.app.videoplayer.PlaylistItem

/**
 * Lists the playlist's titles over the player; picking one reports that item.
 */
class PlaylistOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private var items: List<PlaylistItem> = emptyList()
    /**
     * Does nothing until setOnItemClick is called, so taps before then are dropped.
     */
    private var onItemClick: (PlaylistItem) -> Unit = {}
    private val listView: ListView

    init {
        orientation = VERTICAL
        inflate(context, R.layout.view_playlist_overlay, this)
        listView = findViewById(R.id.playlistOverlayList)
        // The row position indexes into items, which setItems replaces together with the adapter,
        // so both stay the same length.
        listView.setOnItemClickListener { _, _, position, _ -> onItemClick(items[position]) }
        findViewById<View>(R.id.playlistOverlayClose).setOnClickListener { isVisible = false }
    }

    fun setItems(items: List<PlaylistItem>) {
        this.items = items
        // Rows show titles only; the list is rebuilt on each call.
        listView.adapter = ArrayAdapter(context, R.layout.item_playlist_overlay, items.map { it.title })
    }

    fun setOnItemClick(action: (PlaylistItem) -> Unit) {
        onItemClick = action
    }
}

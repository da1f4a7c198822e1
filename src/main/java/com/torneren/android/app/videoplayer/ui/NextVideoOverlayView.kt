/*
 * A vertical layout inflated from its own XML that shows the next item's title and a progress bar.
 * The caller fills these in while the countdown to the next item runs.
 */
package com.torneren.android.app.videoplayer.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.torneren.android.app.R
import com.torneren.android.app.videoplayer.PlaylistItem

/**
 * Announces the next video while the countdown to it runs.
 */
class NextVideoOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val titleView: TextView
    private val progressBar: ProgressBar

    init {
        orientation = VERTICAL
        // The layout is inflated into this view, so the lookups below find its children.
        inflate(context, R.layout.view_next_video_overlay, this)
        titleView = findViewById(R.id.nextVideoTitle)
        progressBar = findViewById(R.id.nextVideoProgress)
    }

    fun setItem(item: PlaylistItem) {
        // Only the title is shown; the caller sets the countdown through setProgress.
        titleView.text = item.title
    }

    /** @param progress 0..100 */
    fun setProgress(progress: Int) {
        // ProgressBar clamps values outside its range, so anything beyond the bar's max is shown
        // as full.
        progressBar.progress = progress
    }
}

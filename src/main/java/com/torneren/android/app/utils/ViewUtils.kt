package com.torneren.android.app.utils

import android.view.View

object ViewUtils {
    private const val FADE_DURATION_MS = 500L

    /** Fades the view out and leaves it GONE, ready to be shown again at full alpha. */
    fun fadeOutAnimation(view: View) {
        view.animate().alpha(0f).setDuration(FADE_DURATION_MS).withEndAction {
            view.visibility = View.GONE
            view.alpha = 1f
        }.start()
    }
}

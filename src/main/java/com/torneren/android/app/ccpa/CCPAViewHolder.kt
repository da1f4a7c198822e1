/*
 * Wraps the inflated ccpa_overlay TextView: create inflates it without attaching it, the caller
 * sets its text and click action, then addToActivity puts it into the given group unless the
 * activity is finishing.
 */
package com.torneren.android.app.ccpa

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.torneren.android.app.R
import com.torneren.android.app.application.HTVActivity

/** The "do not sell" button laid over a screen's content. */
class CCPAViewHolder private constructor(val root: TextView) {

    fun setText(text: String) {
        root.text = text
    }

    fun setOnClick(onClick: () -> Unit) {
        // Each call replaces the previous listener, so only the last action given runs on a tap.
        root.setOnClickListener { onClick() }
    }

    fun addToActivity(activity: HTVActivity, group: ViewGroup) {
        if (activity.isFinishing) return
        group.addView(root)
    }

    companion object {
        /**
         * attachToRoot is false, so the view gets the parent's layout params but stays unattached
         * until addToActivity.
         */
        fun create(parent: ViewGroup) = CCPAViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.ccpa_overlay, parent, false) as TextView
        )
    }
}

package com.torneren.android.app.utils.kotlinextensions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * Inflates without attaching, so the caller (an adapter or a fragment) decides where it goes.
 */
fun ViewGroup.inflate(@LayoutRes layoutRes: Int): View =
    LayoutInflater.from(context).inflate(layoutRes, this, false)

val ViewGroup.children: List<View>
    get() = (0 until childCount).map { getChildAt(it) }

/*
 * Helpers that customize the node info a view reports to accessibility services, locate the
 * accessibility-focused view in a hierarchy, move focus to a view, and report whether
 * accessibility or a touch-exploring screen reader is on.
 */
package com.torneren.android.app.utils.kotlinextensions

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager

import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

@Deprecated(message = "This is not needed anymore. Now we have minSdk 28 and can use android:accessibilityHeading in the xml.",
        replaceWith = ReplaceWith("android:accessibilityHeading=true"))
fun View.setAccessibilityInfo(heading: Boolean) {
    setAccessibilityNodeInfo {
        isHeading = heading
    }
}

/**
 * Each call installs a new delegate and replaces any earlier one on the view, so all changes must
 * go in one block; the block runs after the default node info has been filled in.
 */
fun View.setAccessibilityNodeInfo(block: AccessibilityNodeInfoCompat.() -> Unit) {
    ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            block(info)
        }
    })
}

/**
 * Depth-first search in child index order that returns the first match, or null when nothing in
 * the subtree has accessibility focus.
 */
fun View.findAccessibilityFocus(): View? {
    if (isAccessibilityFocused) {
        return this
    }

    (this as? ViewGroup)?.let {
        for (i in 0 until it.childCount) {
            val view = it.getChildAt(i).findAccessibilityFocus()
            if (view != null) {
                return view
            }
        }
    }

    return null
}

fun View.accessibilityFullFocus() {
    sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    requestFocus()
}

val Context.isAccessibilityEnabled: Boolean
    get() = (getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager).isEnabled

/**
 * Unlike isAccessibilityEnabled, a missing service gives false instead of a cast failure.
 */
val Context.isScreenReaderEnabled: Boolean
    get() {
        (getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager)?.let {
            return it.isEnabled && it.isTouchExplorationEnabled
        }
        return false
    }

/*
 * Reads the window's width and height in pixels from the activity's display metrics.
 */
package com.torneren.android.app.utils.display

import android.app.Activity
import android.util.Size

fun Activity.getDisplayDimensions(): Size =
    resources.displayMetrics.let { Size(it.widthPixels, it.heightPixels) }

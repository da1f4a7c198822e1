package com.torneren.android.app.utils

import android.content.Context
import androidx.annotation.StringRes

/** Strings for classes that hold no Context of their own. */
class ResourceProvider(private val context: Context) {
    fun getString(@StringRes resId: Int): String = context.getString(resId)
}

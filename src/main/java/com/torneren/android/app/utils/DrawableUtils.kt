package com.torneren.android.app.utils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

/**
 * Tints a mutated copy, so other users of the same drawable keep their colour.
 */
fun setTint(context: Context, @DrawableRes drawableRes: Int, @ColorRes colorRes: Int): Drawable? =
    ContextCompat.getDrawable(context, drawableRes)?.mutate()?.also {
        DrawableCompat.setTint(it, ContextCompat.getColor(context, colorRes))
    }

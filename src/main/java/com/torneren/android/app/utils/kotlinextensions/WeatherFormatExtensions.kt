/*
 * Formats a whole-number chance of precipitation or Fahrenheit temperature by passing the receiver
 * into the matching string resource.
 */
package com.torneren.android.app.utils.kotlinextensions

import android.content.Context
import com.torneren.android.app.R

fun Int.getFormattedChancePrecip(context: Context): String =
    context.getString(R.string.formatted_chance_precip, this)

fun Int.getFormattedTempInF(context: Context): String =
    context.getString(R.string.formatted_temp_in_f, this)

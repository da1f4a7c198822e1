/*
 * Helpers for styled text: one strips leading and trailing newlines from a builder in place, and
 * the other underlines a whole string.
 */
package com.torneren.android.app.utils.span

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.UnderlineSpan

fun trimSpannable(spannable: SpannableStringBuilder?): SpannableStringBuilder? {
    var spannable = spannable ?: return null
    var trimStart = 0
    var trimEnd = 0
    var text = spannable.toString()
    while (text.isNotEmpty() && text.startsWith("\n")) {
        text = text.substring(1)
        trimStart++
    }
    while (text.isNotEmpty() && text.endsWith("\n")) {
        text = text.substring(0, text.length - 1)
        trimEnd++
    }
    spannable = spannable.delete(0, trimStart)
    // Runs after the start deletion, so the end range uses the shortened length; for "\n\nab\n" it
    // deletes 2 characters and then 1, leaving "ab".
    spannable = spannable.delete(spannable.length - trimEnd, spannable.length)
    return spannable
}

fun getUnderlinedSpannable(srcString: String): SpannableString {
    val str = SpannableString(srcString)
    str.setSpan(UnderlineSpan(), 0, srcString.length, 0)
    return str
}

/*
 * Wraps another clickable span: taps go to it, and text is drawn in its style but never
 * underlined.
 */
package com.torneren.android.app.utils.span

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/** Keeps the wrapped span's tap, without the underline. */
class ClickableSpanNoUnderline(private val span: ClickableSpan) : ClickableSpan() {
    override fun onClick(widget: View) = span.onClick(widget)

    override fun updateDrawState(ds: TextPaint) {
        span.updateDrawState(ds)
        // This runs after the wrapped span has set up the paint, so it overrides any underline
        // that span turned on.
        ds.isUnderlineText = false
    }
}

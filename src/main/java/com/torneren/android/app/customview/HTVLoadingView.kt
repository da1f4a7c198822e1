/*
 * A FrameLayout that, however it is created, holds one indeterminate ProgressBar sized to its
 * content and centred.
 */
package com.torneren.android.app.customview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import torneren.android.feature_common.R

/**
 * A centred spinner shown while content loads.
 */
class HTVLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        addView(
            ProgressBar(context).apply {
                isIndeterminate = true
                // The string lets accessibility services announce the spinner, which has no
                // visible text.
                contentDescription = context.getString(R.string.loading_text)
            },
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        )
    }
}

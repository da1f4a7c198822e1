package com.torneren.android.app.customview.sizechangedlistener

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A layout that reports its new width and height whenever its size changes, so a list can keep
 * track of how tall each row is.
 */
class SizeChangeListenerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var sizeChangeCallback: ((width: Int, height: Int) -> Unit)? = null

    fun setSizeChangeCallback(callback: ((width: Int, height: Int) -> Unit)?) {
        sizeChangeCallback = callback
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        sizeChangeCallback?.invoke(w, h)
    }
}

package com.torneren.android.app.feed.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * A pager as tall as its current page, so a tabbed unit can grow and shrink inside the feed. The
 * page is found by the index that [FeedTabbedUnitViewHolder] puts in each page's tag.
 */
class WrapContentViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    init {
        addOnPageChangeListener(object : SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                requestLayout()
            }
        })
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The pager adds its pages while it measures, so the current one is looked for after that.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val page = (0 until childCount).map(::getChildAt).firstOrNull { it.tag == currentItem } ?: return
        page.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(page.measuredHeight, View.MeasureSpec.EXACTLY))
    }
}

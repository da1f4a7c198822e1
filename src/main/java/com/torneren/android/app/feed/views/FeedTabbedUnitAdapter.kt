package com.torneren.android.app.feed.views

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * One page per (title, layout) pair; the pages are built by the unit, so this only attaches them.
 */
class FeedTabbedUnitAdapter(private val tabTitleViewPairs: List<Pair<String, ViewGroup>>) : PagerAdapter() {

    override fun getCount(): Int = tabTitleViewPairs.size

    override fun getPageTitle(position: Int): CharSequence = tabTitleViewPairs[position].first

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = tabTitleViewPairs[position].second
        // A page kept from an earlier adapter may still sit in another parent.
        (page.parent as? ViewGroup)?.removeView(page)
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}

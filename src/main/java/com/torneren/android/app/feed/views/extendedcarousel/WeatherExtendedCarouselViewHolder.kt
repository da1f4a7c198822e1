/*
 * Builds the two-tab weather carousel row on top of FeedTabbedUnitViewHolder by supplying the tab
 * strip, the pager and an ordered list of title and page pairs. getTabTitleViewPairs turns one
 * WeatherExtendedCarouselUnit into a text page and an extended page, each filled from its own list
 * on the unit. Collapsing the text page calls back into the FeedListAdapter to scroll the feed.
 */
package com.torneren.android.app.feed.views.extendedcarousel

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.elnefen.magnumapi.network.model.unit.FeedUnit
import com.elnefen.magnumapi.network.model.unit.WeatherExtendedCarouselUnit
import com.torneren.android.app.databinding.FeedTabLayoutBinding
import com.torneren.android.app.feed.FeedListAdapter
import com.torneren.android.app.feed.views.FeedTabbedUnitViewHolder
import com.torneren.android.app.feed.views.extendedcarousel.extended.ExtendedTabView
import com.torneren.android.app.feed.views.extendedcarousel.text.TextTabView
import torneren.android.feature_common.R

class WeatherExtendedCarouselViewHolder(
    binding: FeedTabLayoutBinding, private val feedAdapter: FeedListAdapter
) : FeedTabbedUnitViewHolder(binding.root) {

    override val tabHost: TabLayout = binding.tabLayout
    override val viewPager: ViewPager = binding.tabPager

    /**
     * This is read from itemView on each access, so it always matches the inflated row.
     */
    private val context: Context
        get() = itemView.context

    override fun getTabTitleViewPairs(feedUnit: FeedUnit): List<Pair<String, ViewGroup>> {
        // The unchecked cast throws ClassCastException if any other FeedUnit type is passed in.
        val unit = feedUnit as WeatherExtendedCarouselUnit
        val textTabName = context.getString(R.string.weather_extended_carousel_tab_text)
        val textTabView = getTextTabView(context, unit)
        val extendedTabName = context.getString(R.string.weather_extended_carousel_tab_extended)
        val extendedTabView = getExtendedTabView(context, unit)
        // The extended page comes first in the returned list and the text page second, although
        // they were built the other way round.
        return listOf(
            extendedTabName to extendedTabView,
            textTabName to textTabView
        )
    }
    private fun getTextTabView(context: Context, unit: WeatherExtendedCarouselUnit): ViewGroup {
        val textTabView = TextTabView(context)
        textTabView.setItems(unit.textTab)
        // When the text tab collapses, scroll the feed back to this unit
        textTabView.onToggleExpanded = {
            if (!it) {
                // Here the inner it is each candidate feed unit, matched by equality against this
                // row's unit, while the outer it is the expanded flag.
                feedAdapter.scrollToUnit { it == unit }
            }
        }
        return textTabView
    }

    private fun getExtendedTabView(context: Context, unit: WeatherExtendedCarouselUnit): ViewGroup {
        val extendedTabView = ExtendedTabView(context)
        extendedTabView.setItems(unit.extendedTab)
        return extendedTabView
    }

    companion object {
        /**
         * This lets Java callers use create as a static method.
         */
        @JvmStatic
        fun create(parent: ViewGroup, feedAdapter: FeedListAdapter) = WeatherExtendedCarouselViewHolder(
            FeedTabLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false), feedAdapter
        )
    }
}

/*
 * Builds a tabbed unit: the subclass supplies title and view pairs, these are wrapped in a pager
 * adapter, and the tab strip is linked to the pager. Each resulting tab view is then marked as an
 * accessibility heading whose description ends in expanded or collapsed.
 */
package com.torneren.android.app.feed.views

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.elnefen.magnumapi.network.model.unit.FeedUnit
import com.torneren.android.app.utils.kotlinextensions.setAccessibilityNodeInfo

/**
 * FeedTabbedUnitViewHolder handles logic for initializing and populating a tabbed unit.
 */
abstract class FeedTabbedUnitViewHolder(
    view: View
) : RecyclerView.ViewHolder(view) {

    protected abstract val tabHost: TabLayout

    protected abstract val viewPager: ViewPager

    protected abstract fun getTabTitleViewPairs(feedUnit: FeedUnit): List<Pair<String, ViewGroup>>

    fun setupView(unit: FeedUnit) {
        populateTabHost(unit)
    }

    private fun populateTabHost(feedUnit: FeedUnit) {
        val tabTitleViewPairs = getTabTitleViewPairs(feedUnit)
        // Each page layout is tagged with its position, so the third pair gets tag 2.
        tabTitleViewPairs.forEachIndexed { index, (_, layout) ->
            layout.tag = index
        }

        viewPager.adapter = FeedTabbedUnitAdapter(tabTitleViewPairs)

        // Tabs are built from the pager's adapter here, so this must follow the adapter
        // assignment, and forEachTab below only sees tabs created by this call.
        tabHost.setupWithViewPager(viewPager)

        forEachTab { _, tab ->
            tab.view.setAccessibilityNodeInfo {
                isHeading = true
                isSelected = false
                // Make the CD announce the tab name and whether it is expanded or collapsed.
                contentDescription = "${tab.text}" + if (tab.isSelected) {
                    ", expanded"
                } else {
                    ", collapsed"
                }
            }
        }
    }

    private fun forEachTab(action: (index: Int, tab: TabLayout.Tab) -> Unit) {
        for (index in 0 until tabHost.tabCount) {
            // An index whose tab is null is skipped.
            tabHost.getTabAt(index)?.let { tab -> action(index, tab) }
        }
    }
}

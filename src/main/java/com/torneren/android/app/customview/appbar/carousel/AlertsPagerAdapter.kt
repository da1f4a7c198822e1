/*
 * Supplies one AlertCarouselFragment per alert to a ViewPager2 and keeps accessibility focus
 * across page changes. updateAlerts replaces the whole list and notifies the pager. Item ids are
 * derived from position, alert and total count, so pages whose content changed are rebuilt. Focus
 * is saved as a view on the current page and later restored by matching that view's id inside the
 * page found through the fragment's root tag.
 */
package com.torneren.android.app.customview.appbar.carousel

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.elnefen.magnumapi.network.model.content.NewsAlert
import com.torneren.android.app.utils.kotlinextensions.accessibilityFullFocus
import com.torneren.android.app.utils.kotlinextensions.findAccessibilityFocus

class AlertsPagerAdapter(private val viewPager: ViewPager2, fragment: Fragment) : FragmentStateAdapter(fragment) {
    private var alerts: MutableList<NewsAlert> = mutableListOf()
    /**
     * May point to a view from an earlier page; only its id is used when focus is restored.
     */
    var lastAccessibilityFocusedView: View? = null
        private set

    override fun getItemCount(): Int {
        return alerts.size
    }

    override fun createFragment(position: Int): Fragment {
        return AlertCarouselFragment.create(position, alerts[position], alerts.size)
    }

    // Pages are keyed by what they show, so a page whose alert or total changed is built anew.
    override fun getItemId(position: Int): Long = Triple(position, alerts[position], alerts.size).hashCode().toLong()

    /**
     * Recomputes the ids of the current alerts, so an id from an older list returns false and the
     * adapter drops that fragment.
     */
    override fun containsItem(itemId: Long): Boolean = alerts.indices.any { getItemId(it) == itemId }

    fun updateAlerts(inAlerts: Array<NewsAlert>) {
        // Clears and refills the list while holding the adapter's lock, then rebinds every page.
        // An empty array leaves zero pages.
        synchronized(this) {
            alerts.clear()
            alerts.addAll(inAlerts)
            notifyDataSetChanged()
        }
    }

    fun saveAccessibilityFocusedView(currentFrag: Int) {
        lastAccessibilityFocusedView = getFragmentViewAtPosition(currentFrag)?.findAccessibilityFocus()
    }

    fun returnAccessibilityFocusOnView(currentFrag: Int) {
        // Return focus to previously saved view found by id
        lastAccessibilityFocusedView?.let {
            val viewId = it.id
            val newView = getFragmentViewAtPosition(currentFrag)?.findViewById<View>(viewId)
            // If the matching view is absent or not visible, focus moves to the view named by its
            // nextFocusForwardId instead.
            if (newView == null || newView.visibility != View.VISIBLE) {
                handlingFocusOnInvisibleViews(newView, currentFrag)
            } else {
                newView.accessibilityFullFocus()
            }
        }
    }

    private fun handlingFocusOnInvisibleViews(newView: View?, currentFrag: Int) {
        // With View.NO_ID no view is found and focus is left unchanged.
        val nextForwardFocusId = newView?.nextFocusForwardId ?: View.NO_ID
        val view = getFragmentViewAtPosition(currentFrag)?.findViewById<View>(nextForwardFocusId)
        view?.let {
            it.accessibilityFullFocus()
        }
    }

    private fun getFragmentViewAtPosition(position: Int): ViewGroup? {
        // Returns null when that page's view is not attached under the pager.
        return viewPager.findViewWithTag("ALERT_CAROUSEL_FRAG_TAG$position")
    }
}

/*
 * Renders one tab unit as an optional headline above a vertical container. The container is filled
 * with one story row per media entry, built through TabUnitItemViewHolder. setupView applies the
 * headline visibility, padding and colors, then clears the container and rebuilds every row.
 * feedDistance holds the distance passed in and is handed to each row's click handling. Rows whose
 * root reports size changes add their new height to that field.
 */
package com.torneren.android.app.feed.views.tab

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.elnefen.magnumapi.network.model.content.support.MediaStub
import com.elnefen.magnumapi.network.model.unit.TabUnit
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.customview.sizechangedlistener.SizeChangeListenerLayout
import com.torneren.android.app.databinding.UnitTabBinding
import com.torneren.android.app.support.setOnFeedClickListener
import com.torneren.android.app.utils.INavigator
import com.torneren.android.app.utils.kotlinextensions.setVisible

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TabViewHolder(
    private val binding: UnitTabBinding,
) : RecyclerView.ViewHolder(binding.root), KoinComponent {

    private val navigator: INavigator by inject()

    /**
     * Set on each setupView call. Each height reported by a row's size callback raises it.
     */
    private var feedDistance = 0

    private val context: Context
        get() = itemView.context

    fun setupView(
        unit: TabUnit,
        activity: HTVActivity,
        showHeadline: Boolean,
        feedDistance: Int
    ) {

        this.feedDistance = feedDistance

        // The title and its divider need both the caller's flag and a non-empty title. The top
        // divider follows the flag alone, so it can show without a title.
        if(showHeadline && unit.title.isNullOrEmpty().not()){
            binding.tabUnitHeadlineDivider.visibility = View.VISIBLE
            binding.tabUnitTitle.visibility = View.VISIBLE
            binding.tabUnitTitle.text = unit.title
        }else{
            binding.tabUnitTitle.visibility = View.GONE
            binding.tabUnitHeadlineDivider.visibility = View.GONE
        }

        binding.tabUnitTopDivider.setVisible(showHeadline)

        // getDimension returns pixels as a float; toInt truncates any fraction.
        val unitMarginSide = context.resources
            .getDimension(torneren.android.feature_common.R.dimen.feed_unit_margin).toInt()
        val unitMarginBottom = context.resources
            .getDimension(torneren.android.feature_common.R.dimen.feed_unit_margin_bottom).toInt()
        binding.tabUnitContainer
            .setPadding(unitMarginSide, 0, unitMarginSide, unitMarginBottom)

        val sectionBgColor = ContextCompat.getColor(context,
            torneren.android.feature_common.R.color.section_bg_color)
        val headlineDividerColor = ContextCompat.getColor(context,
            torneren.android.feature_common.R.color.tab_headline_border_color)

        binding.tabUnitTitle.setBackgroundColor(sectionBgColor)
        binding.childTabsContainer.setBackgroundColor(sectionBgColor)
        binding.tabUnitHeadlineDivider.setBackgroundColor(headlineDividerColor)

        // Clearing first stops a rebound holder from stacking the previous unit's rows under the
        // new ones.
        binding.childTabsContainer.removeAllViews()

        addTabRowViewsToLayout(unit, activity)
    }

    private fun addTabRowViewsToLayout(
        inTabUnit: TabUnit,
        inActivity: HTVActivity
    ) {

        // A unit with null media leaves the container empty.
        inTabUnit.media?.forEachIndexed() { index, item: MediaStub ->
            binding.childTabsContainer.also {
                val viewHolder = TabUnitItemViewHolder.create(it)
                viewHolder.setup(item, inTabUnit, index, inTabUnit.media!!, feedDistance, inActivity)
                viewHolder.itemView.also { view ->

                    if (view is SizeChangeListenerLayout) {
                        // Every reported height is added on top of the running value, so two
                        // reports of 100 and 50 on a start of 0 leave 150.
                        view.setSizeChangeCallback { _, height ->
                            feedDistance += height
                        }

                        // Each such row gets a listener with the field's value at the moment this
                        // line runs. Heights reported later do not change what was passed here.
                        view.setOnFeedClickListener(feedDistance, inActivity.meta){
                            navigator.startBrowseDetailActivity(inActivity, item)
                        }
                    }
                    // Inserting at the entry's index keeps rows in the same order as the media
                    // array.
                    binding.childTabsContainer.addView(view, index)
                }
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup): TabViewHolder {
            val binding = UnitTabBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return TabViewHolder(binding)
        }

        /**
         * Inflates with no parent, for callers that have only a Context. No parent layout params
         * are applied.
         */
        fun create(context: Context): TabViewHolder {
            val binding = UnitTabBinding.inflate(LayoutInflater.from(context))
            return TabViewHolder(binding)
        }
    }

}

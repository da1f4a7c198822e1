/*
 * Hosts a nested list of media tiles for a feed unit, in either a weather-styled layout or the
 * default one chosen at creation. setupView maps the unit's scrollable flag to a tile type. It
 * picks a horizontal row for scrollable units or a grid otherwise, then hands the media, feed
 * distance and click callback to a fresh GridBoxAdapter. Tile clicks flow back out through the
 * onItemClick passed to create.
 */
package com.torneren.android.app.feed.views.filmstrip

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.magnumapi.network.model.content.support.MediaStub
import com.elnefen.magnumapi.network.model.unit.TabUnit
import com.torneren.android.app.R
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.feed.views.gridbox.GridBoxAdapter
import com.torneren.android.app.feed.views.gridbox.GridBoxType
import com.torneren.android.app.utils.kotlinextensions.inflate

class FilmstripModuleViewHolder private constructor(containerView: View,
                                private val onItemClick: (GridBoxType, MediaStub) -> Unit) : RecyclerView.ViewHolder(containerView) {
    companion object {
        /**
         * The constructor is private, so this is the only way to build the holder, and the layout
         * choice is fixed for its lifetime.
         */
        fun create(parent: ViewGroup, isWeatherStyle: Boolean, onItemClick: (GridBoxType, MediaStub) -> Unit): FilmstripModuleViewHolder {
            val moduleResId = if (isWeatherStyle) R.layout.unit_filmstrip_module_weather else R.layout.unit_filmstrip_module
            return FilmstripModuleViewHolder(parent.inflate(moduleResId), onItemClick)
        }
    }

    private val recyclerView: RecyclerView = itemView.findViewById(R.id.recycler_view)

    fun setupView(tabUnit: TabUnit, activity: HTVActivity, feedDistance: Int) {
        val gridBoxType: GridBoxType = getGridBoxType(tabUnit.scrollable)
        val layoutManager: RecyclerView.LayoutManager = when (gridBoxType) {
            GridBoxType.Hurricane -> {
                LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            }
            else -> {
                // The column count comes from an integer resource, so it can differ between
                // resource qualifiers.
                GridLayoutManager(itemView.context, activity.resources.getInteger(R.integer.grid_box_column_number))
            }
        }
        recyclerView.apply {
            this.layoutManager = layoutManager
            // A new adapter is made on every bind, and a unit with null media shows an empty list.
            adapter = GridBoxAdapter(activity, tabUnit.media ?: emptyArray(), feedDistance, gridBoxType, onItemClick)
        }
    }

    /**
     * Only Hurricane or Details come out of here, so Commerce tiles never appear in this module.
     */
    private fun getGridBoxType(scrollable: Boolean): GridBoxType {
        return if (scrollable) {
            GridBoxType.Hurricane
        } else {
            GridBoxType.Details
        }
    }
}

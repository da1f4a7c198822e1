/*
 * Binds a commerce unit to a title and a grid of its media, shown through a GridBoxAdapter of type
 * Commerce. Taps reach the onClick given to create. The constructor is private, so holders are
 * made only through create. Each setupView builds a new layout manager and a new adapter.
 */
package com.torneren.android.app.feed.views.feedCommerce

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.magnumapi.network.model.content.support.MediaStub
import com.elnefen.magnumapi.network.model.unit.CommerceUnit
import com.torneren.android.app.R
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.databinding.UnitCommerceBinding
import com.torneren.android.app.feed.views.gridbox.GridBoxAdapter
import com.torneren.android.app.feed.views.gridbox.GridBoxType
import com.torneren.android.app.utils.kotlinextensions.setVisible

/**
 * A titled grid of products; a tap opens the product's link.
 */
class FeedCommerceViewHolder private constructor(
    private val binding: UnitCommerceBinding,
    private val onClick: (GridBoxType, MediaStub) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun setupView(unit: CommerceUnit, feedDistance: Int, activity: HTVActivity) {
        binding.commerceTitleTv.text = unit.title
        // The text is set either way, but the title is hidden when it is null or blank.
        binding.commerceTitleTv.setVisible(!unit.title.isNullOrBlank())
        // Takes the column count from the same integer resource that GridBoxAdapter uses to divide
        // the screen width among boxes, so each row fits its boxes.
        binding.commerceRecycler.layoutManager =
            GridLayoutManager(activity, activity.resources.getInteger(R.integer.grid_box_column_number))
        // A new adapter on every bind makes a recycled holder show only the new unit's media;
        // missing media gives an empty grid.
        binding.commerceRecycler.adapter = GridBoxAdapter(
            activity, unit.media.orEmpty().toTypedArray(), feedDistance, GridBoxType.Commerce, onClick
        )
    }

    companion object {
        fun create(parent: ViewGroup, onClick: (GridBoxType, MediaStub) -> Unit) = FeedCommerceViewHolder(
            UnitCommerceBinding.inflate(LayoutInflater.from(parent.context), parent, false), onClick
        )
    }
}

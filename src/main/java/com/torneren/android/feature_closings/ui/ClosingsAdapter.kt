/*
 * Renders the flattened closings list with two row types, choosing the holder by whether the item
 * is a Header. Institution rows split the status into lines and share one expanded set; a tap
 * toggles membership and rebinds that row alone, and setItems leaves the set untouched.
 */
package com.torneren.android.feature_closings.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torneren.android.app.utils.kotlinextensions.setVisible
import com.torneren.android.feature_closings.R
import com.torneren.android.feature_closings.databinding.ClosingHeaderListItemBinding
import com.torneren.android.feature_closings.databinding.ClosingInstitutionListItemBinding
import com.torneren.android.feature_closings.domain.models.ClosingsListItem

/**
 * Letter headers and institutions. An institution whose status has several lines (one per part
 * of the day) shows the first and opens to the rest on a tap.
 */
class ClosingsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<ClosingsListItem> = emptyList()
    /**
     * Keyed by data-class equality, so institutions with the same name, location and status open
     * and close together, and an equal item in a later list keeps its state.
     */
    private val expanded = mutableSetOf<ClosingsListItem.InstitutionDetail>()

    fun setItems(newItems: List<ClosingsListItem>) {
        items = newItems
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * Anything that is not a Header is treated as an institution row.
     */
    override fun getItemViewType(position: Int) = if (items[position] is ClosingsListItem.Header) HEADER else INSTITUTION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == HEADER) {
            HeaderHolder(ClosingHeaderListItemBinding.inflate(inflater, parent, false))
        } else {
            InstitutionHolder(ClosingInstitutionListItemBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder casts rely on getItemViewType giving each item the matching holder type.
        when (val item = items[position]) {
            is ClosingsListItem.Header -> (holder as HeaderHolder).binding.closingsHeaderLetterTV.text = item.letter
            is ClosingsListItem.InstitutionDetail -> (holder as InstitutionHolder).bind(item)
        }
    }

    private class HeaderHolder(val binding: ClosingHeaderListItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Inner so the click listener can reach the expanded set and notifyItemChanged.
     */
    private inner class InstitutionHolder(
        private val binding: ClosingInstitutionListItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ClosingsListItem.InstitutionDetail) = with(binding) {
            institutionNameTV.text = item.name
            institutionLocTV.text = item.location
            // A null status becomes empty text, whose lines() is one empty line, so first() cannot
            // fail; e.g. Closed, newline, PM open gives status Closed and detail PM open.
            val statusLines = item.status.orEmpty().lines()
            institutionStatusTV.text = statusLines.first()
            institutionDetailTV.text = statusLines.drop(1).joinToString("\n")
            val hasDetail = statusLines.size > 1
            // Single-line items are never shown expanded, even if an equal item sits in the set.
            val isExpanded = hasDetail && item in expanded
            institutionDetailTV.setVisible(isExpanded)
            detailsArrowIcon.setVisible(hasDetail)
            detailsArrowIcon.setImageResource(
                if (isExpanded) android.R.drawable.arrow_up_float else android.R.drawable.arrow_down_float
            )
            detailsArrowIcon.contentDescription = root.context.getString(
                if (isExpanded) R.string.closing_arrow_up_desc else R.string.closing_arrow_down_desc
            )
            // Rows without detail get a null listener, clearing any left from a previous item on a
            // recycled holder.
            root.setOnClickListener(if (!hasDetail) null else View.OnClickListener {
                // remove returns false when the item was closed, so it is added instead; either
                // way only this row is rebound.
                if (!expanded.remove(item)) expanded += item
                notifyItemChanged(bindingAdapterPosition)
            })
        }
    }

    private companion object {
        const val HEADER = 0
        const val INSTITUTION = 1
    }
}

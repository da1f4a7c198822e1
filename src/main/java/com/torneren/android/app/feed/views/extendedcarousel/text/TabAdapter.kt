/*
 * Holds the written-forecast day-part items and a row limit; the rows shown are the smaller of the
 * two counts. set replaces the items, and limitNumberOfItems reports only the rows that appear or
 * disappear. The adapter also records the RecyclerView it is attached to. Each row is labelled by
 * its weekday alias and day part, e.g. "Tonight" or "Monday Night".
 */
package com.torneren.android.app.feed.views.extendedcarousel.text

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.magnumapi.network.model.unit.WeatherExtendedCarouselTextDayPartItem
import com.torneren.android.app.databinding.ItemWeatherExtendedTextBinding
import com.torneren.android.app.feed.views.extendedcarousel.label

/**
 * The written forecast, one row per day or night, showing at most the number of rows last set
 * with [limitNumberOfItems].
 */
class TabAdapter : RecyclerView.Adapter<TabAdapter.TextItemViewHolder>() {

    /** The list this adapter is attached to, if any. */
    var recyclerView: RecyclerView? = null
        private set

    private var items: List<WeatherExtendedCarouselTextDayPartItem> = emptyList()
    /**
     * Int.MAX_VALUE means every item shows until a limit is set.
     */
    private var limit = Int.MAX_VALUE

    fun set(newItems: List<WeatherExtendedCarouselTextDayPartItem>) {
        items = newItems
        // Redraws everything; the current limit still applies to the new list.
        notifyDataSetChanged()
    }

    /** Adds or removes only the rows past the old limit, so the change animates. */
    fun limitNumberOfItems(maxItems: Int) {
        // Example: 10 items and a limit raised from 3 to 5 give counts 3 and 5, so 2 rows are
        // inserted at position 3. Lowering it to 2 removes 1 row at position 2. With only 4 items,
        // raising the limit from 5 to 8 leaves both counts at 4, so nothing is reported.
        val oldCount = itemCount
        limit = maxItems
        val newCount = itemCount
        if (newCount > oldCount) notifyItemRangeInserted(oldCount, newCount - oldCount)
        else if (newCount < oldCount) notifyItemRangeRemoved(newCount, oldCount - newCount)
    }

    override fun getItemCount() = minOf(items.size, limit)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Cleared so the property no longer points at a list this adapter has left.
        this.recyclerView = null
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TextItemViewHolder(
        ItemWeatherExtendedTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    /**
     * Positions stay below itemCount, which never exceeds items.size, so the index is in range.
     */
    override fun onBindViewHolder(holder: TextItemViewHolder, position: Int) = holder.bind(items[position])

    class TextItemViewHolder(private val binding: ItemWeatherExtendedTextBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: WeatherExtendedCarouselTextDayPartItem) {
            binding.textTabDayTv.text = item.friendlyAlias.label(itemView.context, item.dayPart)
            binding.textTabDescriptionTv.text = item.description
        }
    }
}

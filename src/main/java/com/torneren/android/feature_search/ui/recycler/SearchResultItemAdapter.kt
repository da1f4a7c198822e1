/*
 * Shows search hits as rows in a RecyclerView. The caller swaps in the whole list of hits through
 * setItems, which redraws every row. Each row's click hands its hit back to the onClick lambda
 * given to the constructor.
 */
package com.torneren.android.feature_search.ui.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.magnumapi.network.model.data.SearchHit
import com.torneren.android.app.utils.HtvDateUtils
import com.torneren.android.app.utils.kotlinextensions.setVisible
import com.torneren.android.feature_search.R
import java.util.Locale

/** The search hits, one row each: kind of content, title and how long ago it was published. */
class SearchResultItemAdapter(
    private val onClick: (SearchHit) -> Unit
) : RecyclerView.Adapter<SearchResultItemAdapter.ViewHolder>() {

    /**
     * Starts empty, so the list shows no rows until setItems is called.
     */
    private var items: List<SearchHit> = emptyList()

    fun setItems(newItems: List<SearchHit>) {
        // The new list replaces the old one as a whole, so the caller passes every page loaded so
        // far.
        items = newItems
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.searchhit_row, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val hit = items[position]
        // The enum name is turned into a heading, so a type named WEATHER_ALERT reads "WEATHER
        // ALERT". Locale.US keeps the upper-casing the same on every device language.
        holder.heading.text = hit.type.name.replace('_', ' ').uppercase(Locale.US)
        holder.title.text = hit.title
        // A hit with no pubDate gets null text here, and the next line hides the view.
        holder.text.text = hit.pubDate?.let { HtvDateUtils.toRelativeTimeText(it.time) }
        holder.text.setVisible(hit.pubDate != null)
        // The listener captures the hit bound now, so a recycled row reports its new hit after
        // rebinding.
        holder.itemView.setOnClickListener { onClick(hit) }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val heading: TextView = itemView.findViewById(R.id.hitHeadingTv)
        val title: TextView = itemView.findViewById(R.id.hitTitleTv)
        val text: TextView = itemView.findViewById(R.id.hitTextTv)
    }
}

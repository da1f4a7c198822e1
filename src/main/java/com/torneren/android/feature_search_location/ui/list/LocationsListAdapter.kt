/*
 * Shows pickable locations as single text rows and returns the tapped one through onClick.
 * updateList swaps the whole list in and redraws every row.
 */
package com.torneren.android.feature_search_location.ui.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torneren.android.feature_search_location.R
import com.torneren.android.feature_search_location.domain.model.ZipAndFormattedNameLocation

/** Rows of pickable locations; [isRecentLocations] tells screen readers the row is a recent one. */
class LocationsListAdapter(
    private val isRecentLocations: Boolean,
    private val onClick: (ZipAndFormattedNameLocation) -> Unit
) : RecyclerView.Adapter<LocationsListAdapter.ViewHolder>() {

    /**
     * Starts empty, so no rows show until updateList is called.
     */
    private var locations: List<ZipAndFormattedNameLocation> = emptyList()

    fun updateList(list: List<ZipAndFormattedNameLocation>) {
        locations = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = locations.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.location_list_item, parent, false) as TextView)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val location = locations[position]
        holder.name.text = location.formattedName
        // Recent rows get a spoken description built from a string resource with the name
        // inserted. Other rows get null, so screen readers read the visible text.
        holder.name.contentDescription = if (isRecentLocations) {
            holder.name.context.getString(R.string.search_location_recent_desc, location.formattedName)
        } else {
            null
        }
        // The listener captures this bind's location, so a recycled row reports the location it
        // shows now.
        holder.name.setOnClickListener { onClick(location) }
    }

    class ViewHolder(val name: TextView) : RecyclerView.ViewHolder(name)
}

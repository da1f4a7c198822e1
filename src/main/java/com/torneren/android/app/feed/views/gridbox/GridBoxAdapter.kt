/*
 * Shows an array of media as grid boxes, with each box's width fixed when its holder is created.
 * Binding hands the activity, the item, feedDistance and the box type to the holder, and every
 * holder gets the same onClick.
 */
package com.torneren.android.app.feed.views.gridbox

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.magnumapi.network.model.content.support.MediaStub
import com.torneren.android.app.application.HTVActivity

class GridBoxAdapter(
    private val activity: HTVActivity,
    private val items: Array<MediaStub>,
    private val feedDistance: Int,
    private val type: GridBoxType,
    private val onClick: (GridBoxType, MediaStub) -> Unit
) : RecyclerView.Adapter<GridBoxItemViewHolder>() {

    companion object {
        // Hurricane boxes scroll sideways; this share of the screen lets the next box peek in.
        private const val HURRICANE_ITEM_WIDTH_RATIO = 0.7f
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridBoxItemViewHolder {
        val screenWidth = parent.resources.displayMetrics.widthPixels
        val columns = parent.resources.getInteger(com.torneren.android.app.R.integer.grid_box_column_number)
        // Example: a 1080 px wide screen gives Hurricane boxes 756 px; with 2 columns, the other
        // types get 540 px. Integer division drops any remainder.
        val itemWidth = if (type == GridBoxType.Hurricane) {
            (screenWidth * HURRICANE_ITEM_WIDTH_RATIO).toInt()
        } else {
            screenWidth / columns
        }
        return GridBoxItemViewHolder.create(parent, itemWidth, onClick).apply {
            if (type == GridBoxType.Hurricane) {
                // Every type passes itemWidth to create, but only Hurricane boxes have their
                // layout width overwritten here.
                itemView.layoutParams = itemView.layoutParams.apply { width = itemWidth }
            }
        }
    }

    override fun onBindViewHolder(holder: GridBoxItemViewHolder, position: Int) {
        holder.setupView(activity, items[position], feedDistance, type)
    }

    override fun getItemCount(): Int = items.size
}

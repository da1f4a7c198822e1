package com.torneren.android.app.feed.views

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torneren.android.app.databinding.UnitMrecBinding
import com.torneren.android.app.feed.FeedListAdapter
import com.torneren.android.app.utils.kotlinextensions.setVisible

class MrecUnitViewHolder private constructor(
    private val binding: UnitMrecBinding,
    val adapter: FeedListAdapter
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        /**
         * The view is not attached to the parent because RecyclerView attaches it itself.
         */
        fun create(parent: ViewGroup, adapter: FeedListAdapter) = MrecUnitViewHolder(
            UnitMrecBinding.inflate(LayoutInflater.from(parent.context), parent, false), adapter
        )
    }

    /**
     * The whole row is shown or hidden by the result the adapter reports for this position's ad.
     */
    fun setupView(position: Int) {
        adapter.setupMrecAd(viewholderPosition = position, adContainer = binding.mrecAd, onFinishLoading = {
            itemView.setVisible(it)
        })
    }
}

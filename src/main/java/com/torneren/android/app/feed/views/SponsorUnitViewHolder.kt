package com.torneren.android.app.feed.views

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torneren.android.app.databinding.UnitMrecBinding
import com.torneren.android.app.feed.FeedListAdapter
import com.torneren.android.app.utils.kotlinextensions.setVisible

/** A sponsor unit: the feed's sponsor ad, in the same centred container as an MREC. */
class SponsorUnitViewHolder private constructor(
    private val binding: UnitMrecBinding,
    val adapter: FeedListAdapter
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup, adapter: FeedListAdapter) = SponsorUnitViewHolder(
            UnitMrecBinding.inflate(LayoutInflater.from(parent.context), parent, false), adapter
        )
    }

    /** The row shows only while the sponsor ad for this position has loaded. */
    fun setupView(position: Int) {
        adapter.setupSponsorAd(viewholderPosition = position, adContainer = binding.mrecAd, onFinishLoading = {
            itemView.setVisible(it)
        })
    }
}

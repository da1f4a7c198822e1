/*
 * Shows an ad in a feed row by running an adapter extension on the row's ad container. The factory
 * defaults that extension to the MREC setup, and a sponsor setup can be passed in instead. The
 * row's visibility follows the value reported by the loading callback.
 */
package com.torneren.android.app.feed.views

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torneren.android.app.databinding.UnitMrecBinding
import com.torneren.android.app.feed.FeedListAdapter
import com.torneren.android.app.feed.OnFinishLoading
import com.torneren.android.app.utils.kotlinextensions.setVisible

/** An MREC row; given [FeedListAdapter.setupSponsorAd], a sponsor row in the same container. */
class MrecUnitViewHolder private constructor(
    private val binding: UnitMrecBinding,
    val adapter: FeedListAdapter,
    private val setupAd: FeedListAdapter.(position: Int, adContainer: ViewGroup, onFinishLoading: OnFinishLoading) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(
            parent: ViewGroup,
            adapter: FeedListAdapter,
            setupAd: FeedListAdapter.(Int, ViewGroup, OnFinishLoading) -> Unit = FeedListAdapter::setupMrecAd
        ) = MrecUnitViewHolder(
            UnitMrecBinding.inflate(LayoutInflater.from(parent.context), parent, false), adapter, setupAd
        )
    }

    fun setupView(position: Int) {
        // setupAd runs with the adapter as its receiver, so it can reach the adapter's own
        // members.
        adapter.setupAd(position, binding.mrecAd) {
            itemView.setVisible(it)
        }
    }
}

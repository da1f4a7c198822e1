/*
 * Builds a feed card showing a hurricane threat meter. The background and title images are set
 * once, when the holder is created. Each call to setupView then sets the threat-level image, the
 * title text, a sponsor slot and a click action from the unit. The sponsor slot is shown or hidden
 * through a callback from the adapter, and the change is animated on the card root. A click opens
 * the unit's external URL in a browser when it has one, and otherwise opens the article detail
 * screen for its article id.
 */
package com.torneren.android.app.feed.views.hurricane

import android.graphics.PointF
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import com.elnefen.magnumapi.network.model.unit.HurricaneThreatMeterUnit
import com.torneren.android.app.R
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.databinding.UnitHurricaneThreatMeterBinding
import com.torneren.android.app.feed.FeedListAdapter
import com.torneren.android.app.support.setOnFeedClickListener
import com.torneren.android.app.utils.INavigator
import com.torneren.android.app.utils.ImageUtils
import com.torneren.android.app.utils.kotlinextensions.setVisible
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class HurricaneThreatMeterViewHolder (
    private val binding: UnitHurricaneThreatMeterBinding) : RecyclerView.ViewHolder(binding.root), KoinComponent {

    companion object {
        fun create(parent: ViewGroup): HurricaneThreatMeterViewHolder {
            val itemBinding = UnitHurricaneThreatMeterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return HurricaneThreatMeterViewHolder(itemBinding)
        }
    }

    /**
     * Koin resolves this lazily, so the navigator is looked up on the first click rather than when
     * the holder is built.
     */
    internal val navigator: INavigator by inject()

    /**
     * These images do not depend on the unit, so they are set once per holder and not again on
     * each rebind.
     */
    init {
        setStaticImages()
    }

    fun setupView(unit: HurricaneThreatMeterUnit, adapter: FeedListAdapter, feedDistance: Int, activity: HTVActivity) {
        setThreatLevel(unit.threatLevel)
        setTitle(unit.title)
        setupSponsorAd(adapter)
        setupClickListener(unit, feedDistance, activity)
    }

    private fun setStaticImages() {
        // The focus point is given as fractions of width and height, so a crop keeps the area 20%
        // in from the left and halfway down in view.
        binding.hurricaneBg.also { ImageUtils.setImage(it, R.drawable.hurricane_threat_bg, true); it.hierarchy.setActualImageFocusPoint(PointF(0.2f, 0.5f))}
        ImageUtils.setImage(binding.hurricaneThreatMeterTitleImg, R.drawable.hurricane_threat_title, false)
    }

    /**
     * The callback reports whether the ad loaded, and the sponsor layout and its label are shown
     * or hidden together.
     */
    private fun setupSponsorAd(adapter: FeedListAdapter) =
        adapter.setupSponsorAd(layoutPosition, binding.hurricaneSponsorLayout) { isLoaded ->
            TransitionManager.beginDelayedTransition(binding.hurricaneThreatRoot)
            binding.hurricaneSponsorLayout.setVisible(isLoaded)
            binding.hurricaneSponsorTv.setVisible(isLoaded)
        }

    private fun setTitle(title: String) {
        binding.hurricaneThreatTitleTv.text = "$title ›"
    }

    private fun setThreatLevel(threatLevel: Int) {
        // Levels 1 to 5 map to their own images. Any other value, such as 0, -1 or 7, falls back
        // to the level 0 image.
        val imageRes = when (threatLevel) {
            1 -> R.drawable.hurricane_threat_level_1
            2 -> R.drawable.hurricane_threat_level_2
            3 -> R.drawable.hurricane_threat_level_3
            4 -> R.drawable.hurricane_threat_level_4
            5 -> R.drawable.hurricane_threat_level_5
            else -> R.drawable.hurricane_threat_level_0
        }
        ImageUtils.setImage(binding.hurricaneThreatLevelImg, imageRes, true)
    }

    private fun setupClickListener(unit: HurricaneThreatMeterUnit, feedDistance: Int, activity: HTVActivity) {
        itemView.setOnFeedClickListener(feedDistance, activity.meta) {
            // A non-blank external URL wins over the article. An articleCoid of 0 counts as no
            // article, so with neither set the lambda does nothing.
            if (unit.externalUrl.isNotBlank()) {
                navigator.launchBrowser(activity, unit.externalUrl)
            } else if (unit.articleCoid != 0) {
                navigator.startArticleDetailActivity(activity, unit.articleCoid)
            }
        }
    }
}

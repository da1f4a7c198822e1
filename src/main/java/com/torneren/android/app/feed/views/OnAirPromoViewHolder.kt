/*
 * Renders an on-air promo row: the media image at its aspect ratio, a title and tappable areas
 * that open the media's detail screen, and an optional network strip with a logo and two browser
 * links. setupView runs the image, click and network steps in that order on every bind. Each step
 * sets visibility in both of its branches, so a reused holder does not keep the previous row's
 * layout. The navigator comes from Koin.
 */
package com.torneren.android.app.feed.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.magnumapi.network.model.content.support.ImageStub
import com.elnefen.magnumapi.network.model.unit.OnAirPromoUnit
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.databinding.UnitOnAirPromoBinding
import com.torneren.android.app.support.FeedClickListener
import com.torneren.android.app.utils.INavigator
import com.torneren.android.app.utils.ImageUtils
import torneren.android.feature_common.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class OnAirPromoViewHolder(private val binding: UnitOnAirPromoBinding) :
    RecyclerView.ViewHolder(binding.root), KoinComponent {

    /**
     * Resolved lazily from Koin on first use through inject().
     */
    internal val navigator: INavigator by inject()

    companion object {
        fun create(parent: ViewGroup): OnAirPromoViewHolder = OnAirPromoViewHolder(
            UnitOnAirPromoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    fun setupView(unit: OnAirPromoUnit, activity: HTVActivity, feedDistance: Int) {
        val backgroundImg = unit.media?.img
        setupImage(backgroundImg)

        setClickListeners(unit, activity, feedDistance)

        fillNetworkInfo(unit, activity)
    }

    private fun setupImage(imageStub: ImageStub?) {
        if (imageStub == null) {
            binding.onAirPromoImageView.visibility = View.GONE
        } else {
            binding.onAirPromoImageView.visibility = View.VISIBLE

            ImageUtils.setImage(binding.onAirPromoImageView, imageStub, true)

            // Non-positive ratios fall back to 16:9, so a ratio of 0 gives about 1.78.
            val ratio = imageStub.aspectRatio.takeIf { it > 0f } ?: (16f / 9f)
            binding.onAirPromoImageView.setAspectRatio(ratio)
        }
    }

    private fun setClickListeners(unit: OnAirPromoUnit, activity: HTVActivity, feedDistance: Int) {
        // One listener is shared by the image, the bottom container and the title. It passes
        // feedDistance and activity.meta to FeedClickListener, and a click does nothing when media
        // is null.
        val feedClickListener = FeedClickListener(feedDistance, activity.meta) {
            unit.media?.let {
                navigator.startBrowseDetailActivity(activity, it)
            }
        }

        binding.onAirPromoImageContainer
            .setOnClickListener(feedClickListener)
        binding.onAirPromoBottomContainer.setOnClickListener(feedClickListener)
        binding.onAirPromoTitleTV.text = unit.media?.title ?: ""
        binding.onAirPromoTitleTV.setOnClickListener(feedClickListener)
    }

    private fun fillNetworkInfo(unit: OnAirPromoUnit, activity: HTVActivity) {
        // A null network becomes an empty string, which matches no constant and yields 0.
        val imgResId = getNetworkImgResId(unit.network ?: "")
        // The strip needs a known logo and both URLs non-empty; if any one is missing, the strip
        // is hidden.
        if (imgResId <= 0 || unit.network_news_url.isNullOrEmpty() || unit.network_shows_url.isNullOrEmpty()) {
            // Hide network info and no clicks
            binding.onAirPromoNetworkSeparator.visibility = View.GONE
            binding.onAirPromoNetworkContent.visibility = View.GONE

            // Clearing the listeners stops a reused holder's hidden buttons from opening an
            // earlier row's links.
            binding.onAirPromoNetworkNewsBt.setOnClickListener(null)
            binding.onAirPromoNetworkShowsBt.setOnClickListener(null)
        } else {
            // Show network info and launch browsers
            binding.onAirPromoNetworkSeparator.visibility = View.VISIBLE
            binding.onAirPromoNetworkContent.visibility = View.VISIBLE

            binding.onAirPromoNetworkNewsBt.setOnClickListener {
                navigator.launchBrowser(activity, unit.network_news_url)
            }
            binding.onAirPromoNetworkShowsBt.setOnClickListener {
                navigator.launchBrowser(activity, unit.network_shows_url)
            }

            binding.onAirPromoNetworkIV.let {
                it.setImageResource(imgResId)
                // The description is formatted from branding_desc with the raw network name.
                it.contentDescription = it.resources.getString(R.string.branding_desc, unit.network)
            }
        }
    }

    /**
     * Compares the name case-insensitively against the three network constants and returns 0 when
     * none matches, which the caller treats as no logo.
     */
    private fun getNetworkImgResId(network: String): Int {
        return when {
            OnAirPromoUnit.NETWORK_ABC.equals(network, ignoreCase = true) ->
                torneren.android.feature_common.R.drawable.vector_logo_abc
            OnAirPromoUnit.NETWORK_CBS.equals(network, ignoreCase = true) ->
                com.torneren.android.app.R.drawable.vector_logo_cbs
            OnAirPromoUnit.NETWORK_NBC.equals(network, ignoreCase = true) ->
                com.torneren.android.app.R.drawable.vector_logo_nbc
            else -> 0
        }
    }
}

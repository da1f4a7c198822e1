/*
 * Binds a VL1BoxUnit into a reused feed row. The main image, the title and the click handling come
 * from the unit's media, while a logo and a call-to-action button come from its verylocalbox
 * fields. setupView runs the three binding steps in order, and each step sets visibility in both
 * branches, so a row reused from an earlier unit does not keep stale images or listeners. Taps on
 * the media open a browse detail screen through the injected navigator, and taps on the logo or
 * button open the verylocalbox URL in a browser.
 */
package com.torneren.android.app.feed.views

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.magnumapi.network.model.content.support.ImageStub
import com.elnefen.magnumapi.network.model.unit.VL1BoxUnit
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.databinding.UnitVl1boxBinding
import com.torneren.android.app.support.FeedClickListener
import com.torneren.android.app.utils.INavigator
import com.torneren.android.app.utils.ImageUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class VL1BoxViewHolder(private val binding: UnitVl1boxBinding) :
    RecyclerView.ViewHolder(binding.root), KoinComponent {

    /**
     * Koin resolves this lazily, on first use inside a click handler rather than when the holder
     * is built.
     */
    private val navigator: INavigator by inject()

    fun setupView(unit: VL1BoxUnit, activity: HTVActivity, feedDistance: Int) {
        setupImage(unit.media?.img)
        setClickListeners(unit, activity, feedDistance)
        fillVeryLocalInfo(unit, activity)
    }

    private fun setupImage(imageStub: ImageStub?) {
        if (imageStub == null) {
            binding.vl1boxImageView.visibility = View.GONE
        } else {
            binding.vl1boxImageView.visibility = View.VISIBLE
            ImageUtils.setImage(binding.vl1boxImageView, imageStub, true)
            // A missing or non-positive ratio falls back to 16/9, so 0 gives about 1.78, while 1.5
            // is kept as it is.
            binding.vl1boxImageView.setAspectRatio( imageStub.aspectRatio?.takeIf { it > 0 } ?: 16f/9f)
        }
    }

    private fun setClickListeners(unit: VL1BoxUnit, activity: HTVActivity, feedDistance: Int) {
        // The image container, the bottom container and the title share this one listener, so all
        // three lead to the same detail screen, and a tap does nothing when media is null.
        val clickListener = FeedClickListener(feedDistance, activity.meta) {
            unit.media?.let { navigator.startBrowseDetailActivity(activity, it) }
        }
        binding.vl1boxImageContainer.setOnClickListener(clickListener)
        binding.vl1boxBottomContainer.setOnClickListener(clickListener)
        // An empty string clears any title left over from the unit this row showed before.
        binding.vl1boxTitleTV.text = unit.media?.title ?: ""
        binding.vl1boxTitleTV.setOnClickListener(clickListener)
    }

    private fun fillVeryLocalInfo(unit: VL1BoxUnit, activity: HTVActivity) {
        val imageUri = unit.verylocalbox_image?.let { Uri.parse(it) }
        if (imageUri == null) {
            binding.vl1boxLogoImageContainer.visibility = View.GONE
        } else {
            binding.vl1boxLogoImageContainer.visibility = View.VISIBLE
            ImageUtils.setImage(binding.vl1boxLogoImageView, imageUri, true)
            binding.vl1boxLogoImageContainer.setOnClickListener {
                navigator.launchBrowser(activity, unit.verylocalbox_url)
            }
        }
        binding.vl1boxCTABt.text = unit.verylocalbox_text
        binding.vl1boxCTABt.setOnClickListener {
            navigator.launchBrowser(activity, unit.verylocalbox_url)
        }
    }

    companion object {
        fun create(parent: ViewGroup) = VL1BoxViewHolder(
            UnitVl1boxBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }
}

/*
 * Binds one media tile: its title, image, optional branding label and optional corner icon.
 * setupView turns the stub into GridBoxViewParams according to the tile type and applies them to
 * the views. It then attaches a feed click listener that hands the type and stub back to the
 * owner. itemWidth is fixed at creation and matters only for Hurricane tiles, where it selects the
 * image crop.
 */
package com.torneren.android.app.feed.views.gridbox

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.magnumapi.network.model.content.support.MediaStub
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.databinding.GridBoxItemBinding
import com.torneren.android.app.support.setOnFeedClickListener
import com.torneren.android.app.utils.ImageUtils
import com.torneren.android.app.utils.content.getBestCrop
import com.torneren.android.app.utils.kotlinextensions.setVisible
import torneren.android.feature_common.R

class GridBoxItemViewHolder(private val binding: GridBoxItemBinding,
                            private val itemWidth: Int,
                            private val onClick: (GridBoxType, MediaStub) -> Unit): RecyclerView.ViewHolder(binding.root) {
    /**
     * Runs on each bind and replaces the click listener every time, so a recycled holder reports
     * the stub it currently shows.
     */
    fun setupView(activity: HTVActivity, mediaStub: MediaStub, feedDistance: Int, gridBoxType: GridBoxType) {
        val viewParams = getViewParamsFromMedia(mediaStub, gridBoxType)
        setupView(viewParams)
        binding.root.setOnFeedClickListener(feedDistance, activity.meta) {
            onClick(gridBoxType, mediaStub)
        }
    }

    private fun setupView(viewParams: GridBoxViewParams) {
        binding.gridBoxTitleTv.text = viewParams.titleText
        ImageUtils.setImage(binding.gridBoxImgIv, viewParams.imageStub)
        binding.gridBoxBrandingTv.text = viewParams.brandingText
        // Null branding was already turned into an empty string, so a missing or whitespace-only
        // label hides this view.
        binding.gridBoxBrandingTv.setVisible(viewParams.brandingText.isNotBlank())
        setIcon(viewParams.iconResource)
    }

    /**
     * The when has no else branch, so it must cover every GridBoxType, and adding a new type
     * forces a new case here.
     */
    private fun getViewParamsFromMedia(mediaStub: MediaStub, gridBoxType: GridBoxType): GridBoxViewParams = when (gridBoxType) {
        GridBoxType.Hurricane -> getHurricaneViewParams(mediaStub)
        GridBoxType.Details -> getDetailsViewParams(mediaStub)
        GridBoxType.Commerce -> getCommerceViewParams(mediaStub)
    }
    /**
     * Hurricane tiles use the headline instead of the title and a crop chosen for itemWidth, and
     * they get the slideshow icon.
     */
    private fun getHurricaneViewParams(mediaStub: MediaStub): GridBoxViewParams {
        // Pick the crop that best fits the item width
        val imageStub = mediaStub.crops?.values.getBestCrop(itemWidth)

        return GridBoxViewParams(
                titleText = mediaStub.headline ?: "",
                brandingText = mediaStub.branding?.text ?: "",
                imageStub = imageStub,
                iconResource = R.drawable.vector_slideshow,
        )
    }

    /**
     * Details tiles use the title and the stub's main image, and they are marked with a play icon.
     */
    private fun getDetailsViewParams(mediaStub: MediaStub): GridBoxViewParams {
        return GridBoxViewParams(
                titleText = mediaStub.title ?: "",
                brandingText = mediaStub.branding?.text ?: "",
                imageStub = mediaStub.img,
                iconResource = R.drawable.vector_play
        )
    }

    /**
     * Commerce tiles are the only type with a null icon, so setIcon hides the icon frame for them.
     */
    private fun getCommerceViewParams(mediaStub: MediaStub): GridBoxViewParams {
        return GridBoxViewParams(
                titleText = mediaStub.title ?: "",
                brandingText = mediaStub.branding?.text ?: "",
                imageStub = mediaStub.img,
                iconResource = null
        )
    }

    /**
     * Visibility is set in both branches because holders are recycled: a Commerce tile that reuses
     * a former Details holder must hide the icon that was shown before.
     */
    private fun setIcon(iconResource: Int?) {
        if (iconResource != null) {
            binding.gridBoxIconIv.setImageResource(iconResource)
            binding.gridBoxIconFrameLayout.setVisible(true)
        } else {
            binding.gridBoxIconFrameLayout.setVisible(false)
        }
    }

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup, itemWidth: Int, onClick: (GridBoxType, MediaStub) -> Unit): GridBoxItemViewHolder {
            // attachToParent is false because the RecyclerView adds the item view to itself.
            val binding = GridBoxItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return GridBoxItemViewHolder(binding, itemWidth, onClick)
        }
    }
}

/*
 * Binds the location row of a weather feed: a locate-me button tinted by follow-me state, and a
 * non-focusable field that shows the current location name. Both controls pass their taps back to
 * the FeedListAdapter, which owns what happens next.
 */
package com.torneren.android.app.feed.views

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.magnumapi.network.model.unit.WeatherLocationUnit
import com.torneren.android.app.R
import com.torneren.android.app.databinding.LayoutZipSearchBinding
import com.torneren.android.app.feed.FeedListAdapter
import com.torneren.android.app.utils.DataUtils
import com.torneren.android.app.utils.SharedPrefsUtils
import com.torneren.android.app.utils.location.ActiveZipTracker

class WeatherLocationViewHolder(private val binding : LayoutZipSearchBinding) :
        RecyclerView.ViewHolder(binding.root) {

    fun setupView(weatherLocationUnit: WeatherLocationUnit, context: Context, adapter: FeedListAdapter) {
        // The button is blue only when follow-me is on and ActiveZipTracker holds a valid
        // follow-me zip, and it is gray if either check fails.
        val locateColor = if (SharedPrefsUtils.isFollowMeEnabled && DataUtils.isZipValid(ActiveZipTracker.followMeZip))
            R.color.icon_blue_color_list else torneren.android.feature_common.R.color.icon_gray_color_list
        binding.locateMeBt.setTextColor(ContextCompat.getColor(context, locateColor))
        binding.locateMeBt.setOnClickListener {
            adapter.onGetCurrentLocationButtonClicked()
        }

        binding.zipSearchEdit.setText(weatherLocationUnit.getName())
        // The field is not focusable, so a tap fires the click listener and opens the adapter's
        // location change flow instead of the keyboard.
        binding.zipSearchEdit.isFocusable = false
        binding.zipSearchEdit.setOnClickListener {
            adapter.onChangeLocationButtonClicked()
        }
        binding.zipSearchEdit.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.zipSearchEdit.setText("")
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup) = WeatherLocationViewHolder(
                LayoutZipSearchBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }
}

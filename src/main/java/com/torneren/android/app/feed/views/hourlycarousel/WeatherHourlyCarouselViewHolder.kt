/*
 * Shows a forecast unit's hourly items in a horizontal list through a private inner adapter. The
 * list's layout manager and adapter are set up once in init and kept while the holder is recycled.
 * setupView swaps in the unit's hours, redraws them and scrolls back to the first hour. The inner
 * row holders use this holder's injected resolver for icons and their descriptions, and the
 * formatting extensions for temperature and chance of precipitation.
 */
package com.torneren.android.app.feed.views.hourlycarousel

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.magnumapi.network.model.unit.WeatherHourlyCarouselItem
import com.elnefen.magnumapi.network.model.unit.WeatherHourlyCarouselUnit
import com.torneren.android.app.databinding.ItemWeatherHourlyBinding
import com.torneren.android.app.databinding.UnitWeatherHourlyCarouselBinding
import com.torneren.android.app.utils.WeatherDrawableResolver
import com.torneren.android.app.utils.kotlinextensions.getFormattedChancePrecip
import com.torneren.android.app.utils.kotlinextensions.getFormattedTempInF
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** The next hours of the forecast, side by side in a horizontal list. */
class WeatherHourlyCarouselViewHolder(private val binding: UnitWeatherHourlyCarouselBinding) :
    RecyclerView.ViewHolder(binding.root), KoinComponent {

    /**
     * Koin resolves this lazily, on the first hour bound; the inner holders read it through their
     * outer instance.
     */
    private val weatherDrawableResolver: WeatherDrawableResolver by inject()
    /**
     * One adapter per outer holder, reused for every unit it is bound to.
     */
    private val adapter = HourAdapter()

    init {
        binding.hourlyCarouselRecycler.layoutManager =
            LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        binding.hourlyCarouselRecycler.adapter = adapter
    }

    fun setupView(unit: WeatherHourlyCarouselUnit) {
        // Replacing hours directly sends no change notice, so the full refresh below is needed.
        adapter.hours = unit.items
        adapter.notifyDataSetChanged()
        // A recycled holder would otherwise keep the previous unit's horizontal scroll position.
        binding.hourlyCarouselRecycler.scrollToPosition(0)
    }

    /**
     * Inner, so it can build the inner HourViewHolder, which needs the outer instance.
     */
    private inner class HourAdapter : RecyclerView.Adapter<HourViewHolder>() {
        var hours: List<WeatherHourlyCarouselItem> = emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = HourViewHolder(
            ItemWeatherHourlyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

        override fun onBindViewHolder(holder: HourViewHolder, position: Int) = holder.bind(hours[position])

        override fun getItemCount() = hours.size
    }

    /**
     * Inner, so bind can reach the outer holder's weatherDrawableResolver.
     */
    private inner class HourViewHolder(private val itemBinding: ItemWeatherHourlyBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(hour: WeatherHourlyCarouselItem) {
            val context = itemView.context
            itemBinding.hourlyTimeTv.text = hour.time
            // The same icon type gives both the image and its spoken description.
            itemBinding.hourlyIconImg.setImageResource(weatherDrawableResolver.getWeatherIconDrawableResId(hour.iconType))
            itemBinding.hourlyIconImg.contentDescription =
                context.getString(weatherDrawableResolver.getWeatherIconAccessibilityText(hour.iconType))
            // The temperature is formatted with the Fahrenheit extension.
            itemBinding.hourlyTempTv.text = hour.temperature.getFormattedTempInF(context)
            itemBinding.hourlyChancePrecipTv.text = hour.chancePrecipitation.getFormattedChancePrecip(context)
        }
    }

    companion object {
        fun create(parent: ViewGroup) = WeatherHourlyCarouselViewHolder(
            UnitWeatherHourlyCarouselBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }
}

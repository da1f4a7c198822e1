/*
 * Binds a weekend forecast unit by inflating one row per day part into the container. Each row
 * gets its title and description, and the day part's icon key is used for both the drawable and
 * its accessibility text. All rows are rebuilt on every bind.
 */
package com.torneren.android.app.feed.views.weekend

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.magnumapi.network.model.unit.WeatherWeekendUnit
import com.torneren.android.app.databinding.ItemWeatherWeekendBinding
import com.torneren.android.app.databinding.UnitWeatherWeekendBinding
import com.torneren.android.app.utils.WeatherDrawableResolver
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** The weekend's remaining day and night forecasts, one row each. */
class WeatherWeekendViewHolder(private val binding: UnitWeatherWeekendBinding) :
    RecyclerView.ViewHolder(binding.root), KoinComponent {

    /**
     * Koin resolves this lazily on first use, so Koin must be started before the holder binds.
     */
    private val weatherDrawableResolver: WeatherDrawableResolver by inject()

    fun setupView(unit: WeatherWeekendUnit) {
        val container = binding.weekendDaysContainer
        // Holders are recycled, so the previous unit's rows are removed first; without this, rows
        // would pile up.
        container.removeAllViews()
        val inflater = LayoutInflater.from(itemView.context)
        unit.data.forEach { dayPart ->
            val row = ItemWeatherWeekendBinding.inflate(inflater, container, true)
            row.weekendTitleTv.text = dayPart.title
            row.weekendDescriptionTv.text = dayPart.description
            row.weekendIconImg.setImageResource(weatherDrawableResolver.getWeatherIconDrawableResId(dayPart.icon))
            row.weekendIconImg.contentDescription =
                itemView.context.getString(weatherDrawableResolver.getWeatherIconAccessibilityText(dayPart.icon))
        }
    }

    companion object {
        /**
         * The view is inflated with attachToRoot false because RecyclerView attaches the holder's
         * view itself.
         */
        fun create(parent: ViewGroup) = WeatherWeekendViewHolder(
            UnitWeatherWeekendBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }
}

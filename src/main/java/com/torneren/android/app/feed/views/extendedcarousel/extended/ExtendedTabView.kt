/*
 * Fills a vertical LinearLayout inside a scroll view with one inflated row per extended-forecast
 * item. Each call to setItems rebuilds every row, so the last list given is the one shown. Icons
 * and their spoken descriptions come from the injected WeatherDrawableResolver, and day names come
 * from the label extension.
 */
package com.torneren.android.app.feed.views.extendedcarousel.extended

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import com.elnefen.magnumapi.network.model.unit.WeatherExtendedCarouselExtendedItem
import com.torneren.android.app.R
import com.torneren.android.app.databinding.ItemWeatherExtendedBinding
import com.torneren.android.app.feed.views.extendedcarousel.label
import com.torneren.android.app.utils.WeatherDrawableResolver
import com.torneren.android.app.utils.kotlinextensions.getFormattedChancePrecip
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The extended forecast, one row per day with its sky, high and low, and chance of rain. It
 * scrolls, as the tab's page may be shorter than all the days.
 */
class ExtendedTabView(context: Context) : NestedScrollView(context), KoinComponent {

    /**
     * Koin resolves this lazily, on the first row that needs an icon.
     */
    private val weatherDrawableResolver: WeatherDrawableResolver by inject()
    private val rows = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    init {
        addView(rows)
    }

    fun setItems(items: List<WeatherExtendedCarouselExtendedItem>) {
        // Clearing first makes each call replace the rows instead of adding to them; an empty list
        // leaves no rows.
        rows.removeAllViews()
        val inflater = LayoutInflater.from(context)
        items.forEach { item ->
            val row = ItemWeatherExtendedBinding.inflate(inflater, rows, true)
            row.extendedDayTv.text = item.friendlyAlias.label(context)
            row.extendedDateTv.text = item.date
            row.extendedIconImg.setImageResource(weatherDrawableResolver.getWeatherIconDrawableResId(item.icon))
            row.extendedIconImg.contentDescription =
                context.getString(weatherDrawableResolver.getWeatherIconAccessibilityText(item.icon))
            row.extendedSkyTv.text = item.sky
            // The high and the low fill the weather_high_low format in that order.
            row.extendedHighLowTv.text = context.getString(R.string.weather_high_low, item.high, item.low)
            row.extendedChancePrecipTv.text = item.chancePrecip.getFormattedChancePrecip(context)
        }
    }
}

package com.torneren.android.app.utils

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.elnefen.magnumapi.network.model.type.WeatherIconType

interface WeatherDrawableResolver {
    @DrawableRes
    fun getWeatherIconDrawableResId(iconType: WeatherIconType): Int

    @StringRes
    fun getWeatherIconAccessibilityText(iconType: WeatherIconType): Int

    /** The background picture for the condition's group, or 0 when there is none. */
    @DrawableRes
    fun findWeatherIconInWeatherIconGroup(iconType: WeatherIconType): Int
}

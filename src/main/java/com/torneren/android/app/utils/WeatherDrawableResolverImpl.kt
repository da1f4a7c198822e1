/*
 * Maps each WeatherIconType to three resources: a small icon, an accessibility string and a
 * background picture. The icon and background maps put several types in one group, while the
 * accessibility map gives every type its own string. Each `when` is an exhaustive expression over
 * the enum with no else branch, so a new enum constant stops compilation until every map handles
 * it.
 */
package com.torneren.android.app.utils

import com.elnefen.magnumapi.network.model.type.WeatherIconType
import com.elnefen.magnumapi.network.model.type.WeatherIconType.*
import com.torneren.android.app.R

class WeatherDrawableResolverImpl : WeatherDrawableResolver {

    /**
     * For example, hot shares the sunny icon and cold shares the cloudy one, though each keeps its
     * own spoken text below.
     */
    override fun getWeatherIconDrawableResId(iconType: WeatherIconType): Int = when (iconType) {
        sunny, mostly_sunny, hot -> R.drawable.ic_weather_sunny
        partly_cloudy, mostly_cloudy -> R.drawable.ic_weather_partly_cloudy
        cloudy, cold -> R.drawable.ic_weather_cloudy
        clear_night, partly_cloudy_night -> R.drawable.ic_weather_night
        fog, haze, wind -> R.drawable.ic_weather_fog
        showers, rain -> R.drawable.ic_weather_rain
        thunderstorms -> R.drawable.ic_weather_storm
        sleet, freezing_rain, flurries, snow -> R.drawable.ic_weather_snow
        unknown -> R.drawable.ic_weather_unknown
    }

    override fun getWeatherIconAccessibilityText(iconType: WeatherIconType): Int = when (iconType) {
        unknown -> R.string.weather_icon_unknown
        sunny -> R.string.weather_icon_sunny
        mostly_sunny -> R.string.weather_icon_mostly_sunny
        partly_cloudy -> R.string.weather_icon_partly_cloudy
        mostly_cloudy -> R.string.weather_icon_mostly_cloudy
        cloudy -> R.string.weather_icon_cloudy
        clear_night -> R.string.weather_icon_clear_night
        partly_cloudy_night -> R.string.weather_icon_partly_cloudy_night
        fog -> R.string.weather_icon_fog
        haze -> R.string.weather_icon_haze
        wind -> R.string.weather_icon_wind
        showers -> R.string.weather_icon_showers
        rain -> R.string.weather_icon_rain
        thunderstorms -> R.string.weather_icon_thunderstorms
        sleet -> R.string.weather_icon_sleet
        freezing_rain -> R.string.weather_icon_freezing_rain
        flurries -> R.string.weather_icon_flurries
        snow -> R.string.weather_icon_snow
        hot -> R.string.weather_icon_hot
        cold -> R.string.weather_icon_cold
    }

    /**
     * These groups differ from the icon map: fog, haze, wind and cold fall under the cloudy
     * background, and thunderstorms shares the rain background.
     */
    override fun findWeatherIconInWeatherIconGroup(iconType: WeatherIconType): Int = when (iconType) {
        sunny, mostly_sunny, hot -> R.drawable.weather_bg_clear
        partly_cloudy, mostly_cloudy, cloudy, cold, fog, haze, wind -> R.drawable.weather_bg_cloudy
        clear_night, partly_cloudy_night -> R.drawable.weather_bg_night
        showers, rain, thunderstorms -> R.drawable.weather_bg_rain
        sleet, freezing_rain, flurries, snow -> R.drawable.weather_bg_snow
        // Android resource ids are never 0, so callers can test for 0 to skip the background.
        unknown -> 0
    }
}

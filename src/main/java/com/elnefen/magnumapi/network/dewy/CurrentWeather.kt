/*
 * Serializable holder for current conditions, where icon and sky fall back to defaults but temp_f
 * must always be given.
 */
package com.elnefen.magnumapi.network.dewy

import com.elnefen.magnumapi.network.model.type.WeatherIconType

import java.io.Serializable

data class CurrentWeather(
    val icon_name: WeatherIconType = WeatherIconType.unknown,
    val sky: String = "",
    val temp_f: Int
) : Serializable

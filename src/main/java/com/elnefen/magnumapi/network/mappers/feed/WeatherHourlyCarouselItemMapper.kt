/*
 * Maps one hourly forecast entry, turning missing text into empty strings and missing or
 * non-numeric numbers into 0.
 */
package com.elnefen.magnumapi.network.mappers.feed

import com.elnefen.magnumapi.network.entities.feed.WeatherHourlyCarouselItemResponse
import com.elnefen.magnumapi.network.exception.ApiException
import com.elnefen.magnumapi.network.mappers.BaseMapper
import com.elnefen.magnumapi.network.model.type.WeatherIconType
import com.elnefen.magnumapi.network.model.unit.WeatherHourlyCarouselItem

class WeatherHourlyCarouselItemMapper :
    BaseMapper<WeatherHourlyCarouselItemResponse, WeatherHourlyCarouselItem> {

    /**
     * Precipitation chance is clamped to 0..100, so "150" maps to 100. Temperatures default to 0
     * here, where the home unit leaves them null.
     */
    @Throws(ApiException::class)
    override fun map(source: WeatherHourlyCarouselItemResponse) = WeatherHourlyCarouselItem(
        time = source.time ?: "",
        temperature = source.temp?.toIntOrNull() ?: 0,
        iconType = WeatherIconType.getIconType(source.icon),
        sky = source.sky ?: "",
        feelsLikeTemperature = source.feels_like?.toIntOrNull() ?: 0,
        chancePrecipitation = source.chance_precip?.toIntOrNull()?.coerceIn(0, 100) ?: 0
    )
}

/*
 * Holds the fuller lead weather unit: the home unit's location and condition fields plus wind,
 * humidity, sun times, records, a media stub and a mini outlook list. Unlike the home unit,
 * feature here carries the Mappable annotation, while closings still lacks it and defaults to
 * zero.
 */
package com.elnefen.magnumapi.network.entities.feed

import com.elnefen.magnumapi.network.model.ApiMappable
import com.elnefen.magnumapi.network.model.Mappable
import com.elnefen.magnumapi.network.model.content.support.MediaStub
import com.elnefen.magnumapi.network.model.unit.FeedUnit

/**
 * mini_outlook has no default value, so every construction must supply it explicitly, null
 * included.
 */
data class WeatherLeadUnitResponse(
        @Mappable val alerts: String? = null,
        @Mappable val city: String? = null,
        @Mappable val state: String? = null,
        @Mappable val zip: String? = null,
        @Mappable val temp: String? = null,
        @Mappable val icon: String? = null,
        @Mappable val feels_like: String? = null,
        @Mappable val conditions: String? = null,
        @Mappable val chance_precip: String? = null,
        @Mappable val wind_direction: String? = null,
        @Mappable val wind_speed: String? = null,
        @Mappable val humidity: String? = null,
        @Mappable val sunrise: String? = null,
        @Mappable val sunset: String? = null,
        @Mappable val record_high: String? = null,
        @Mappable val record_low: String? = null,
        @Mappable val radar_url: String? = null,
        @Mappable val feature: MediaStub? = null,
        @Mappable val mini_outlook: List<MiniOutlookItemResponse>?,
        val closings: Int? = 0
) : FeedUnit(), ApiMappable {
    /**
     * No post-mapping adjustment is made to any field.
     */
    override fun postMap() = Unit
}

/*
 * Maps a mixed list of feed units by checking each unit's runtime type and handing it to the
 * matching mapper, keeping input order. Units with a null type are dropped first. When a mapper
 * throws ApiException, that unit becomes null and filterNotNull removes it, so one bad unit does
 * not fail the whole list. SectionUnit children are sent back through this same method, to any
 * depth, and unrecognised unit types pass through unchanged. Only the lead-unit mapper receives
 * tzLong.
 */
package com.elnefen.magnumapi.network.mappers.feed

import com.elnefen.android.hub.makeSafe
import com.elnefen.magnumapi.network.entities.feed.HurricaneThreatMeterUnitResponse
import com.elnefen.magnumapi.network.entities.feed.WeatherExtendedCarouselUnitResponse
import com.elnefen.magnumapi.network.entities.feed.WeatherHomeUnitResponse
import com.elnefen.magnumapi.network.entities.feed.WeatherHourlyCarouselUnitResponse
import com.elnefen.magnumapi.network.entities.feed.WeatherLeadUnitResponse
import com.elnefen.magnumapi.network.entities.feed.WeatherWeekendUnitResponse
import com.elnefen.magnumapi.network.exception.ApiException
import com.elnefen.magnumapi.network.mappers.BaseMapper
import com.elnefen.magnumapi.network.model.unit.FeedUnit
import com.elnefen.magnumapi.network.model.unit.SectionUnit

class FeedListMapper(
    private val tzLong: String?
) : BaseMapper<List<FeedUnit>?, List<FeedUnit>> {

    @Throws(ApiException::class)
    override fun map(source: List<FeedUnit>?): List<FeedUnit> {
        // The type filter runs before any mapping, so even units that fall to the else branch need
        // a non-null type to be kept.
        return source.makeSafe().filter { it.type != null }.map {
            try {
                when (it) {
                    is WeatherLeadUnitResponse -> {
                        WeatherLeadUnitMapper(tzLong).map(it)
                    }
                    is WeatherHomeUnitResponse -> {
                        WeatherHomeUnitMapper().map(it)
                    }
                    is WeatherWeekendUnitResponse -> {
                        WeatherWeekendUnitDataMapper().map(it)
                    }
                    is WeatherHourlyCarouselUnitResponse -> {
                        WeatherHourlyCarouselUnitMapper().map(it)
                    }
                    is WeatherExtendedCarouselUnitResponse -> {
                        WeatherExtendedCarouselUnitMapper().map(it)
                    }
                    is SectionUnit -> {
                        // The section is changed in place: its units property is replaced by the
                        // mapped children, and the same instance is returned.
                        it.units = map(it.units)
                        it
                    }
                    is HurricaneThreatMeterUnitResponse -> {
                        HurricaneThreatMeterUnitMapper().map(it)
                    }
                    else -> {
                        it
                    }
                }
            } catch (e: ApiException) {
                // Only ApiException is caught here, so any other exception from a sub-mapper still
                // escapes this map call.
                null
            }
        }.filterNotNull()
    }
}

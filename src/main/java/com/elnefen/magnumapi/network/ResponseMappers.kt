/*
 * Converts raw API answers into app models. Some delegate to mapper classes; the rest build the
 * model inline, using makeSafe to turn null lists into empty lists without null entries, and
 * orEmpty to turn null strings into empty ones.
 */
package com.elnefen.magnumapi.network

import com.elnefen.android.hub.makeSafe
import com.elnefen.magnumapi.network.dewy.ClosingsDataResponse
import com.elnefen.magnumapi.network.dewy.ContentDataResponse
import com.elnefen.magnumapi.network.dewy.FrequencyMainResponse
import com.elnefen.magnumapi.network.dewy.FrequencyOriginalsResponse
import com.elnefen.magnumapi.network.dewy.ResponseData
import com.elnefen.magnumapi.network.dewy.SearchFrequencyDataResponse
import com.elnefen.magnumapi.network.dewy.SearchHitsDataResponse
import com.elnefen.magnumapi.network.dewy.SimpleWeather
import com.elnefen.magnumapi.network.dewy.StoriesDataResponse
import com.elnefen.magnumapi.network.entities.WidgetDataResponse
import com.elnefen.magnumapi.network.mappers.ContentMapper
import com.elnefen.magnumapi.network.mappers.HeaderMapper
import com.elnefen.magnumapi.network.mappers.SearchHitsDataMapper
import com.elnefen.magnumapi.network.mappers.StoriesDataMapper
import com.elnefen.magnumapi.network.model.content.Content
import com.elnefen.magnumapi.network.model.data.ClosingsData
import com.elnefen.magnumapi.network.model.data.HeaderAlertsData
import com.elnefen.magnumapi.network.model.data.SearchHitsData
import com.elnefen.magnumapi.network.model.data.StoriesData
import com.elnefen.magnumapi.network.model.data.WidgetData
import com.elnefen.magnumapi.network.model.frequency.FrequencyData
import com.elnefen.magnumapi.network.model.frequency.FrequencyOnDemandData
import com.elnefen.magnumapi.network.model.frequency.SearchFrequencyData
import com.elnefen.magnumapi.network.model.type.WeatherIconType
import com.elnefen.magnumapi.network.model.unit.TopStoryUnit

// Mapping of each API answer to its app model, as ApiServiceImpl applies them.

fun ContentDataResponse.map(): Content = ContentMapper.map(this)

/**
 * Delegates entirely to a SearchHitsDataMapper built anew for each answer.
 */
fun SearchHitsDataResponse.map(): SearchHitsData = SearchHitsDataMapper().map(this)

fun StoriesDataResponse.map(): StoriesData = StoriesDataMapper().map(this)

/**
 * The weather may be null; HeaderMapper receives it through its constructor.
 */
fun ResponseData.map(weather: SimpleWeather?): HeaderAlertsData = HeaderMapper(weather).map(this)

/**
 * Null closings or null entries in them are dropped; search_message passes through, null included.
 */
fun ClosingsDataResponse.map() = ClosingsData(
    closings = makeSafe(closings),
    searchMessage = search_message
)

/**
 * temp becomes an Int only when the whole string is an integer: "72" gives 72, but "72.5" or ""
 * gives null. top_story is kept only when it is a TopStoryUnit, otherwise null; alerts pass
 * through unchanged.
 */
fun WidgetDataResponse.map() = WidgetData(
    station = station.orEmpty(),
    zip = zip.orEmpty(),
    city = city.orEmpty(),
    state = state.orEmpty(),
    temp = temp?.toIntOrNull(),
    icon = WeatherIconType.getIconType(icon),
    conditions = conditions.orEmpty(),
    alerts = alerts,
    topStory = top_story as? TopStoryUnit
)

/**
 * Only the two lists are made safe; meta is passed on as given.
 */
fun FrequencyMainResponse.map() = FrequencyData(makeSafe(schedule), makeSafe(utilities), meta)

fun FrequencyOriginalsResponse.map() = FrequencyOnDemandData(makeSafe(originals), meta)

/**
 * Only videos is made safe; total and meta are copied as given.
 */
fun SearchFrequencyDataResponse.map() = SearchFrequencyData(makeSafe(videos), total, meta)

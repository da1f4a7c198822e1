/*
 * AppGson.CUSTOM calls deserialize for each element typed FeedUnit. It picks a concrete class from
 * the "type" member and hands the same JSON back to the context. That context then reads the
 * subclass by its declared fields, because this deserializer is registered for FeedUnit alone and
 * is not reached again. The chosen class, not the JSON, decides which members are kept; a plain
 * FeedUnit keeps only its type and style.
 */
package com.elnefen.magnumapi.network.gson

import com.elnefen.magnumapi.network.entities.feed.HurricaneThreatMeterUnitResponse
import com.elnefen.magnumapi.network.entities.feed.WeatherExtendedCarouselUnitResponse
import com.elnefen.magnumapi.network.entities.feed.WeatherHomeUnitResponse
import com.elnefen.magnumapi.network.entities.feed.WeatherHourlyCarouselUnitResponse
import com.elnefen.magnumapi.network.entities.feed.WeatherLeadUnitResponse
import com.elnefen.magnumapi.network.entities.feed.WeatherWeekendUnitResponse
import com.elnefen.magnumapi.network.model.type.SectionStyle
import com.elnefen.magnumapi.network.model.type.UnitType
import com.elnefen.magnumapi.network.model.unit.CommerceUnit
import com.elnefen.magnumapi.network.model.unit.FeedUnit
import com.elnefen.magnumapi.network.model.unit.MrecUnit
import com.elnefen.magnumapi.network.model.unit.NewsTeamUnit
import com.elnefen.magnumapi.network.model.unit.OnAirPromoUnit
import com.elnefen.magnumapi.network.model.unit.SectionUnit
import com.elnefen.magnumapi.network.model.unit.StoryUnit
import com.elnefen.magnumapi.network.model.unit.TabUnit
import com.elnefen.magnumapi.network.model.unit.TopStoryUnit
import com.elnefen.magnumapi.network.model.unit.UtilityMapUnit
import com.elnefen.magnumapi.network.model.unit.VL1BoxUnit
import com.elnefen.magnumapi.network.model.unit.WeatherLocationUnit
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Reads a feed unit into the class of its "type". Weather units come as their response classes,
 * which the feed mappers turn into the units shown. Unknown types stay plain units with no type,
 * which the mappers drop.
 */
class FeedUnitDeserializer : JsonDeserializer<FeedUnit> {

    /**
     * Returns null for anything but a JSON object, so a list of units can end up holding null
     * entries.
     */
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext): FeedUnit? {
        val jsonObject = json?.takeIf { it.isJsonObject }?.asJsonObject ?: return null
        // A missing or non-primitive "type" gives null; a number is read as its text.
        val typeName = jsonObject["type"]?.takeIf { it.isJsonPrimitive }?.asString
        // Matches constant names exactly and case-sensitively: "story" gives UnitType.story, while
        // "Story" or "video" give null.
        val unitType = UnitType.values().firstOrNull { it.name == typeName }
        val unitClass = when (unitType) {
            UnitType.section -> SectionUnit::class.java
            UnitType.story -> StoryUnit::class.java
            UnitType.mrec -> MrecUnit::class.java
            UnitType.tab -> TabUnit::class.java
            UnitType.news_team -> NewsTeamUnit::class.java
            UnitType.on_air_promo -> OnAirPromoUnit::class.java
            UnitType.top_story -> TopStoryUnit::class.java
            UnitType.weather_home -> WeatherHomeUnitResponse::class.java
            UnitType.weather_location -> WeatherLocationUnit::class.java
            UnitType.weather_lead -> WeatherLeadUnitResponse::class.java
            UnitType.weather_hourly_carousel -> WeatherHourlyCarouselUnitResponse::class.java
            UnitType.weather_extended_carousel -> WeatherExtendedCarouselUnitResponse::class.java
            UnitType.weather_weekend -> WeatherWeekendUnitResponse::class.java
            UnitType.hurricane_threat_meter -> HurricaneThreatMeterUnitResponse::class.java
            UnitType.utility_map -> UtilityMapUnit::class.java
            UnitType.commerce -> CommerceUnit::class.java
            UnitType.vl1box -> VL1BoxUnit::class.java
            // Sponsor units and unknown types get no subclass and fall through to a plain unit
            // below.
            UnitType.sponsor, null -> null
        }
        // Re-enters Gson with the concrete class; since the deserializer is bound to FeedUnit
        // exactly, this cannot recurse.
        if (unitClass != null) return context.deserialize(json, unitClass)
        // A sponsor unit keeps its type, an unknown one has none. Style goes through the context,
        // so any adapters it has apply.
        return FeedUnit(unitType).apply {
            style = jsonObject["style"]?.let { context.deserialize(it, SectionStyle::class.java) }
        }
    }
}

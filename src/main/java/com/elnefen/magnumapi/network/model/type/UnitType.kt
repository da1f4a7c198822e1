package com.elnefen.magnumapi.network.model.type

/** Kind of a feed unit; the JSON "type" value is the constant's name. */
enum class UnitType {
    section,
    story,
    mrec,
    tab,
    news_team,
    on_air_promo,
    top_story,
    weather_home,
    weather_location,
    weather_lead,
    weather_hourly_carousel,
    weather_extended_carousel,
    weather_weekend,
    hurricane_threat_meter,
    utility_map,
    commerce,
    vl1box,
    sponsor
}

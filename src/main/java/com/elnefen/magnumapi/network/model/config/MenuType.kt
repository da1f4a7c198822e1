package com.elnefen.magnumapi.network.model.config

/** What a menu entry opens; the JSON value is the constant's name. */
enum class MenuType {
    feed,
    weather,
    radar,
    closings,
    search,
    nowcast,
    link,
    settings
}

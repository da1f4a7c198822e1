package com.elnefen.magnumapi.network.model.type

/** State of the station's newscast stream; the JSON value is the constant's name. */
enum class NowcastMode {
    live,
    upcoming,
    demand
}

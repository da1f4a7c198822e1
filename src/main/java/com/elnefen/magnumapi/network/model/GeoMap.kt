package com.elnefen.magnumapi.network.model

import com.elnefen.magnumapi.network.model.data.GeoPoint
import java.io.Serializable

/** Map shown at the top of a story: camera position, style JSON and a GeoJSON overlay (as text). */
data class GeoMap(
    val center: GeoPoint,
    val zoom: Float = 0f,
    val style: String? = null,
    val geoJSON: String? = null
) : Serializable

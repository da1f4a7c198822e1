/*
 * A serializable latitude and longitude pair, compared by value.
 */
package com.elnefen.magnumapi.network.model.data

import java.io.Serializable

data class GeoPoint(
    val latitude: Double,
    val longitude: Double
) : Serializable

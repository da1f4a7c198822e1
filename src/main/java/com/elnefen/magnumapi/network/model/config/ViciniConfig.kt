package com.elnefen.magnumapi.network.model.config

import com.elnefen.magnumapi.network.model.data.GeoPoint
import java.io.Serializable

/**
 * Settings of the utility map: the query handler URL, the categories it offers and the area
 * searched (radius in miles around the user or [default_location]).
 */
data class ViciniConfig(
    val query_handler: String? = null,
    val categories: List<Category>? = null,
    val default_location: GeoPoint? = null,
    val radius: Int? = null,
    val sort: String? = null,
    val max_results: Int? = null
) : Serializable {

    data class Category(
        val id: String? = null,
        val name: String? = null,
        val icon: String? = null
    ) : Serializable
}

package com.elnefen.magnumapi.network.model.content.weather

import java.io.Serializable

/** A school or business and its closing status, overall or per part of the day. */
data class Institution(
    val name: String? = null,
    val city: String? = null,
    val state: String? = null,
    val status: String? = null,
    val dayparts: List<Daypart?>? = null
) : Serializable {

    data class Daypart(
        val time: String? = null,
        val status: String? = null
    ) : Serializable
}

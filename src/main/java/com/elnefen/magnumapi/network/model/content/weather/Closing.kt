package com.elnefen.magnumapi.network.model.content.weather

import java.io.Serializable

/** The closed or delayed institutions whose names start with [letter]. */
data class Closing(
    val letter: String? = null,
    val institutions: List<Institution> = emptyList()
) : Serializable

package com.elnefen.android.hub.twcapi.data.entity

/** Subscribes [token] to precipitation starting or stopping at the location. */
data class StormRequestBody(
    val product: String = PRODUCT_STORM,
    val token: String,
    val latitude: Double,
    val longitude: Double
)

package com.elnefen.android.hub.twcapi.data.entity

/** Subscribes [token] to lightning strikes near the location. */
data class LightningRequestBody(
    val product: String = PRODUCT_LIGHTNING,
    val token: String,
    val latitude: Double,
    val longitude: Double
)

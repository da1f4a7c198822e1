/*
 * Drops token's precipitation subscription; the register body without its location.
 */
package com.elnefen.android.hub.twcapi.data.entity

data class UnregisterStormRequestBody(
    val product: String = PRODUCT_STORM,
    val token: String
)

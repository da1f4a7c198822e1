/*
 * Drops token's lightning subscription; carries no location, unlike the register body.
 */
package com.elnefen.android.hub.twcapi.data.entity

data class UnregisterLightningRequestBody(
    val product: String = PRODUCT_LIGHTNING,
    val token: String
)

package com.elnefen.android.hub.twcapi.data.entity

// Subscription products; register and unregister share one endpoint each.
internal const val PRODUCT_LIGHTNING = "lightning"
internal const val PRODUCT_STORM = "precip"

package com.torneren.android.app.ccpa

/**
 * The station's "do not sell" settings: the button shown on every screen, and whether the user's
 * opt-out is looked up in the cloud function at [dpCfUrl].
 */
data class CCPAStationSettings(
    val ccpaEnabled: Boolean,
    val buttonText: String,
    val buttonUrl: String,
    val dpCf: Boolean,
    val dpCfUrl: String
)

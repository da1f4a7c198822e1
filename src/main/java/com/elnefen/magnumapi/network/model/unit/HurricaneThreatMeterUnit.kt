package com.elnefen.magnumapi.network.model.unit

import com.elnefen.magnumapi.network.model.type.UnitType

/** Hurricane threat level 0..5; a tap opens [externalUrl], or else the story [articleCoid]. */
data class HurricaneThreatMeterUnit(
    val threatLevel: Int,
    val title: String,
    val externalUrl: String,
    val articleCoid: Int
) : FeedUnit(UnitType.hurricane_threat_meter)

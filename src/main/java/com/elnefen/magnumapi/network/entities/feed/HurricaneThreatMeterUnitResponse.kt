package com.elnefen.magnumapi.network.entities.feed

import com.elnefen.magnumapi.network.model.unit.FeedUnit

/** Hurricane threat meter as received; numbers come as strings like the weather units'. */
data class HurricaneThreatMeterUnitResponse(
    val threat_level: String? = null,
    val title: String? = null,
    val external_url: String? = null,
    val article_coid: String? = null
) : FeedUnit()

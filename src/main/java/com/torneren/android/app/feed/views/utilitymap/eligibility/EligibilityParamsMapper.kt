package com.torneren.android.app.feed.views.utilitymap.eligibility

import com.elnefen.magnumapi.network.model.config.ViciniConfig

class EligibilityParamsMapper {

    /** Null when the config lacks the query handler or the radius, as no request can be made. */
    fun map(viciniConfig: ViciniConfig, station: String): EligibilityParams? {
        val url = viciniConfig.query_handler ?: return null
        val radius = viciniConfig.radius ?: return null
        return EligibilityParams(url, station, radius)
    }
}

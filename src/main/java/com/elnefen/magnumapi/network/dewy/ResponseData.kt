/*
 * Holds the header answer as Gson reads it: an alert bar with its alerts and reload value, plus
 * the newscast, every field optional.
 */
package com.elnefen.magnumapi.network.dewy

import com.elnefen.magnumapi.network.model.data.NowcastData
import com.elnefen.magnumapi.network.model.type.ContentType

/** Answer of header: the alert bar and the newscast. */
data class ResponseData(
    val alertbar: AlertBar? = null,
    val nowcast: NowcastData? = null
) {
    data class AlertBar(
        val alerts: List<Alert>? = null,
        val reload: Int? = null
    )

    /**
     * NewsAlertMapper copies each alert into a NewsAlert field for field; coid reads 0 when the
     * answer has none.
     */
    data class Alert(
        val type: ContentType? = null,
        val dest: String? = null,
        val title: String? = null,
        val text: String? = null,
        val count: Int? = null,
        val coid: Int = 0
    )
}

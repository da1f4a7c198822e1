/*
 * Weather alerts for one zip as read from JSON; every field is optional, and the start and expiry
 * times stay unparsed strings.
 */
package com.elnefen.magnumapi.network.model.data

import java.io.Serializable

/** Active weather alerts for a zip code. */
data class AlertsData(
    val zip: String? = null,
    val alerts: List<Alert>? = null
) : Serializable {

    data class Alert(
        val title: String? = null,
        val description: String? = null,
        val severity: String? = null,
        val starts: String? = null,
        val expires: String? = null
    ) : Serializable
}

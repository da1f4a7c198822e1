package com.elnefen.magnumapi.network.model.content

/** The alert carousel's slides and how often (seconds) the header is reloaded. */
data class AlertBarData(
    val alerts: List<NewsAlert>,
    val reload: Int
)

package com.elnefen.magnumapi.network.model.data

import com.elnefen.magnumapi.network.dewy.SimpleWeather
import com.elnefen.magnumapi.network.model.content.AlertBarData

/** What the app bar shows: the alert carousel, current weather and the newscast. */
data class HeaderAlertsData(
    val alertbar: AlertBarData,
    val weather: SimpleWeather?,
    val nowcast: NowcastData?
)

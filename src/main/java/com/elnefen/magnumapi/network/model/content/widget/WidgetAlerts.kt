package com.elnefen.magnumapi.network.model.content.widget

import java.io.Serializable

/** Alert counts shown on the home screen widget. */
data class WidgetAlerts(
    val weather: Int = 0,
    val closings: Int = 0
) : Serializable

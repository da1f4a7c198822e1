/*
 * Serializable snapshot of one location's current weather, with time zone names, alert count and a
 * report time that may be null.
 */
package com.elnefen.magnumapi.network.dewy

import java.io.Serializable
import java.util.Date

data class SimpleWeather(
    val city: String,
    val state: String,
    val zip: String,
    val tz: String,
    val tz_long: String,
    val report_time: Date?,
    val current: CurrentWeather,
    val alerts_count: Int
) : Serializable

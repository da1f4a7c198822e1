package com.torneren.android.app.push.twc

/**
 * Notification texts of the precipitation pushes, by the push's locKey: one for the start, one for
 * the stop. "<start>" is replaced by the minutes until the change.
 */
object StartStopPrecipitationLocKeyDictionary {

    private val templates = mapOf(
        "PRECIP_START" to "Precipitation is expected to start in about <start> minutes.",
        "PRECIP_STOP" to "Precipitation is expected to stop in about <start> minutes."
    )

    fun getTextTemplate(locKey: String?): String? = templates[locKey]
}

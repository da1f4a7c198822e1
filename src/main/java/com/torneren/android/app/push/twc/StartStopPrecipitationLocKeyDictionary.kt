package com.torneren.android.app.push.twc

/**
 * Notification texts of the precipitation start/stop pushes, by the push's locKey. "<start>" is
 * replaced by the minutes until the change.
 */
object StartStopPrecipitationLocKeyDictionary {

    private val templates = mapOf(
        "PS_R" to "Rain is expected to start in about <start> minutes.",
        "PS_S" to "Snow is expected to start in about <start> minutes.",
        "PS_M" to "A wintry mix is expected to start in about <start> minutes.",
        "PE_R" to "Rain is expected to stop in about <start> minutes.",
        "PE_S" to "Snow is expected to stop in about <start> minutes.",
        "PE_M" to "The wintry mix is expected to stop in about <start> minutes."
    )

    fun getTextTemplate(locKey: String?): String? = templates[locKey]
}

package com.elnefen.dialogflow.data.model

import com.elnefen.dialogflow.domain.model.Message

/**
 * A message of the agent. Plain text comes as {"text": {"text": [...]}}; every other kind as a
 * custom payload whose "type" names it.
 */
sealed class MessageData : Message {

    data class Text(val text: List<String>? = null) : MessageData()

    data class HtmlText(val html: String? = null) : MessageData()

    /** Asks for the location permission; the response is sent back by the permission result. */
    data class OSLocationPermission(
        val text: String? = null,
        val grantedResponse: String? = null,
        val deniedResponse: String? = null
    ) : MessageData()

    data class QuestionAnswer(
        val text: String? = null,
        val answers: List<Answer>? = null
    ) : MessageData()

    /** A question whose answers lead on according to the location permission. */
    data class LocationQuestionAnswer(
        val text: String? = null,
        val answers: List<Answer>? = null
    ) : MessageData()

    data class EmailEntry(
        val text: String? = null,
        val grantedResponse: String? = null
    ) : MessageData()

    data class EndConversation(val text: String? = null) : MessageData()

    /** Push alert topics to pick from. */
    data class AlertsObject(
        val text: String? = null,
        val checkboxes: List<Checkbox>? = null,
        val noAlertsText: String? = null,
        val doneButtonText: String? = null,
        val didSubscribeResponseSet: ResponseSet? = null,
        val didNotSubscribeResponse: String? = null
    ) : MessageData()

    /** Weather alerts to pick from; subscribing needs the location permissions. */
    data class WxAlertsObject(
        val text: String? = null,
        val checkboxes: List<Checkbox>? = null,
        val noAlertsText: String? = null,
        val doneButtonText: String? = null,
        val didSubscribeResponseSet: ResponseSet? = null,
        val didNotSubscribeResponse: String? = null
    ) : MessageData()

    data class Answer(
        val text: String? = null,
        val responseSet: ResponseSet? = null
    )

    /** What to send back, by the state of the location permission. */
    data class ResponseSet(
        val authorized: String? = null,
        val notDetermined: String? = null,
        val denied: String? = null
    )

    /** An alert topic: [type] as in the app config's alerts (e.g. "weather", "lightning"). */
    data class Checkbox(
        val type: String? = null,
        val text: String? = null,
        val checked: Boolean? = null
    )
}

package com.elnefen.dialogflow.domain.model

/** The agent's answer: the messages to show, in order. */
data class DetectIntentResponse(
    val queryResult: QueryResult
) {
    data class QueryResult(
        val fulfillmentMessages: List<Message>
    )
}

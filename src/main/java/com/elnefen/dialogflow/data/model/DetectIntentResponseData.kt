/*
 * Raw detectIntent answer; every level may be null.
 */
package com.elnefen.dialogflow.data.model

data class DetectIntentResponseData(
    val queryResult: QueryResult? = null
) {
    data class QueryResult(
        val fulfillmentMessages: List<MessageData?>? = null
    )
}

/*
 * Body of detectIntent, wrapping the query that is sent.
 */
package com.elnefen.dialogflow.data.model

data class DetectIntentRequestBody(
    val queryInput: QueryInput
)

/*
 * A named event with string parameters, the alternative to text.
 */
package com.elnefen.dialogflow.data.model

data class EventInput(
    val name: String,
    val parameters: Map<String, String>,
    val languageCode: String
)

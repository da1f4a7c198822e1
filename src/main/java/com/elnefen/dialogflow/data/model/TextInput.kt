/*
 * Typed user text and its language, sent inside QueryInput.
 */
package com.elnefen.dialogflow.data.model

data class TextInput(
    val text: String,
    val languageCode: String
)

package com.elnefen.dialogflow.data.model

/** Either a typed text or an event; the other stays null and is left out of the JSON. */
data class QueryInput(
    val text: TextInput? = null,
    val event: EventInput? = null
)

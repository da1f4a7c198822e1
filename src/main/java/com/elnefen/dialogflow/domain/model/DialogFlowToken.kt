package com.elnefen.dialogflow.domain.model

/** Agent token; null [expiresAtMillis] when the server gave no lifetime. */
data class DialogFlowToken(
    val token: String,
    val expiresAtMillis: Long?
)

package com.elnefen.dialogflow.data.model

/** Answer of the token cloud function; [expires_in] in seconds. */
data class TokenResponse(
    val token: String? = null,
    val expires_in: Long? = null
)

/*
 * Turns the token function's answer into a token with an absolute expiry.
 */
package com.elnefen.dialogflow.data.mappers

import com.elnefen.dialogflow.data.model.TokenResponse
import com.elnefen.dialogflow.domain.model.DialogFlowToken

class TokenMapper {

    /** Throws when the answer holds no token. */
    fun mapToDomain(response: TokenResponse): DialogFlowToken {
        // A blank token is treated like a missing one.
        val token = response.token?.takeIf { it.isNotBlank() }
            ?: throw IllegalStateException("Token response without a token")
        // For example, an expires_in of 3600 gives now plus 3,600,000 ms; a null expires_in leaves
        // no expiry.
        val expiresAt = response.expires_in?.let { System.currentTimeMillis() + it * 1000 }
        return DialogFlowToken(token, expiresAt)
    }
}

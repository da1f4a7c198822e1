/*
 * Keeps the token and session id that initializeSession sets, and reuses them on every later event
 * or text call. Until initializeSession succeeds, the other calls fail with IllegalStateException.
 * Expiry is checked locally before each request, and a 401 from the server also becomes
 * TokenExpiredException, so callers get one signal for starting over.
 */
package com.elnefen.dialogflow.domain

import com.elnefen.android.hub.Either
import com.elnefen.android.hub.map
import com.elnefen.dialogflow.domain.model.DetectIntentResponse
import com.elnefen.dialogflow.domain.model.DialogFlowToken
import retrofit2.HttpException
import java.util.UUID

/** Keeps the token and session id between calls. */
class DialogFlowSessionManagerImpl(
    private val dataSource: DialogFlowDataSource
) : DialogFlowSessionManager {

    private var token: DialogFlowToken? = null
    private var sessionId: String? = null

    /**
     * On failure the old token and session stay in place; both are replaced only on success.
     */
    override suspend fun initializeSession(): Either<Throwable, String> =
        dataSource.getNewToken().map { newToken ->
            token = newToken
            UUID.randomUUID().toString().also { sessionId = it }
        }

    override suspend fun fireCustomEvent(eventName: String) =
        inSession { token, session -> dataSource.fireCustomEvent(token, session, eventName) }

    override suspend fun sendText(text: String) =
        inSession { token, session -> dataSource.sendText(token, session, text) }

    /** The agent refuses an expired token with 401; a token known to be expired isn't sent. */
    private inline fun inSession(
        call: (String, String) -> Either<Throwable, DetectIntentResponse>
    ): Either<Throwable, DetectIntentResponse> {
        val currentToken = token
        // Checked before the token, so a missing session is reported even when a token exists.
        val currentSession = sessionId
            ?: return Either.Left(IllegalStateException("DialogFlow session not initialized"))
        if (currentToken == null || currentToken.isExpired()) return Either.Left(TokenExpiredException())
        val result = call(currentToken.token, currentSession)
        val error = (result as? Either.Left)?.error
        // Only a 401 is rewrapped, with the original as cause; other failures and all successes
        // pass through unchanged.
        return if (error is HttpException && error.code() == 401) Either.Left(TokenExpiredException(error)) else result
    }

    /**
     * A token with no expiry counts as valid until the server answers 401.
     */
    private fun DialogFlowToken.isExpired() = expiresAtMillis?.let { System.currentTimeMillis() >= it } ?: false
}

package com.elnefen.dialogflow.domain

import com.elnefen.android.hub.Either
import com.elnefen.dialogflow.domain.model.DetectIntentResponse

/** One conversation with the agent. An expired session fails with [TokenExpiredException]. */
interface DialogFlowSessionManager {
    /** Starts a new session; gives its id. */
    suspend fun initializeSession(): Either<Throwable, String>
    suspend fun fireCustomEvent(eventName: String): Either<Throwable, DetectIntentResponse>
    suspend fun sendText(text: String): Either<Throwable, DetectIntentResponse>
}

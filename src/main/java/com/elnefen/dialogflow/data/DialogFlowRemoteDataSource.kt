/*
 * Sends requests to a Dialogflow-style detect-intent API and converts the responses into domain
 * results wrapped in Either. A token comes first from getNewToken, which calls a cloud-function
 * URL held in the config. Callers then pass that token and a session id to fireCustomEvent or
 * sendText. Both of those build a QueryInput and go through sendDetectIntent. Every call runs
 * inside safeApiCall followed by mapCatching, so network failures and mapper exceptions both come
 * back as Either.Left instead of being thrown.
 */
package com.elnefen.dialogflow.data

import com.elnefen.android.hub.Either
import com.elnefen.android.hub.LOG_TAG
import com.elnefen.android.hub.error
import com.elnefen.android.hub.mapCatching
import com.elnefen.dialogflow.data.mappers.DetectIntentResponseMapper
import com.elnefen.dialogflow.data.mappers.TokenMapper
import com.elnefen.dialogflow.data.model.DetectIntentRequestBody
import com.elnefen.dialogflow.data.model.EventInput
import com.elnefen.dialogflow.data.model.QueryInput
import com.elnefen.dialogflow.data.model.TextInput
import com.elnefen.dialogflow.domain.DialogFlowDataSource
import com.elnefen.dialogflow.domain.model.DetectIntentResponse
import com.elnefen.dialogflow.domain.model.DialogFlowToken
import com.elnefen.magnumapi.network.safeApiCall

import java.util.Locale

class DialogFlowRemoteDataSource(
    private val dialogFlowApi: DialogFlowApi,
    private val detectIntentResponseMapper: DetectIntentResponseMapper,
    private val tokenMapper: TokenMapper,
    private val config: DialogFlowServerConfig
) : DialogFlowDataSource {

    override suspend fun getNewToken(): Either<Throwable, DialogFlowToken> {
        val result = safeApiCall {
            dialogFlowApi.getNewToken(config.tokenCloudFunctionUrl)
        }.mapCatching(tokenMapper::mapToDomain)
        // A failed result is only logged here and is returned unchanged, so the caller still
        // decides how to react.
        if (result is Either.Left) {
            println("$LOG_TAG E: Got error trying to get token.")
            result.error?.printStackTrace()
        }
        return result
    }

    override suspend fun fireCustomEvent(
        token: String,
        sessionId: String,
        eventName: String
    ): Either<Throwable, DetectIntentResponse> {
        // The station name is upper-cased with Locale.US so its value does not depend on the
        // device's language rules. The station parameters come from config and the language is
        // fixed to "en", so the caller supplies only the event name.
        val eventInput = EventInput(
            eventName,
            mapOf(
                "stationName" to config.stationName.uppercase(Locale.US),
                "stationZIP" to config.stationZip
            ),
            "en"
        )
        return sendDetectIntent(
            token, sessionId,
            QueryInput(event = eventInput)
        )
    }

    override suspend fun sendText(
        token: String,
        sessionId: String,
        text: String
    ): Either<Throwable, DetectIntentResponse> {
        val textInput = TextInput(text, "en")
        return sendDetectIntent(
            token, sessionId,
            QueryInput(text = textInput)
        )
    }

    private suspend fun sendDetectIntent(
        token: String,
        sessionId: String,
        queryInput: QueryInput
    ): Either<Throwable, DetectIntentResponse> {
        val requestBody = DetectIntentRequestBody(queryInput)
        return safeApiCall {
            // The Bearer prefix is added to the raw token here, so callers must pass the token
            // without one.
            dialogFlowApi.detectIntent(
                "Bearer $token",
                config.projectId,
                sessionId,
                requestBody
            )
        }.mapCatching(detectIntentResponseMapper::mapToDomain)
    }
}

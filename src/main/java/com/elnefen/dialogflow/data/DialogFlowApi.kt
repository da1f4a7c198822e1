/*
 * Declares the two HTTP calls behind the chat: fetching an agent token from a full URL that
 * ignores the base URL, and sending a detectIntent request for a project and session.
 */
package com.elnefen.dialogflow.data

import com.elnefen.dialogflow.data.model.DetectIntentRequestBody
import com.elnefen.dialogflow.data.model.DetectIntentResponseData
import com.elnefen.dialogflow.data.model.TokenResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url

interface DialogFlowApi {

    /** The station's cloud function that hands out a short-lived agent token. */
    @GET
    suspend fun getNewToken(@Url url: String): TokenResponse

    /**
     * The path is relative to the Retrofit base URL. The Authorization value is sent exactly as
     * passed, so it must already hold the full header value.
     */
    @POST("v2/projects/{projectId}/agent/sessions/{sessionId}:detectIntent")
    suspend fun detectIntent(
        @Header("Authorization") authorization: String,
        @Path("projectId") projectId: String,
        @Path("sessionId") sessionId: String,
        @Body body: DetectIntentRequestBody
    ): DetectIntentResponseData
}

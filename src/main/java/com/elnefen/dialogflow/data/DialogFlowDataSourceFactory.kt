/*
 * Wires one Gson, one Retrofit client and both mappers into a remote data source, which then holds
 * the config for all its calls.
 */
package com.elnefen.dialogflow.data

import com.elnefen.dialogflow.data.mappers.DetectIntentResponseMapper
import com.elnefen.dialogflow.data.mappers.TokenMapper
import com.elnefen.dialogflow.data.model.MessageData
import com.elnefen.dialogflow.domain.DialogFlowDataSource
import com.google.gson.GsonBuilder
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Builds the remote data source on a Gson that reads each fulfillment message into its kind. */
object DialogFlowDataSourceFactory {

    const val DEFAULT_BASE_URL = "https://dialogflow.googleapis.com/"

    fun create(config: DialogFlowServerConfig, baseUrl: String = DEFAULT_BASE_URL): DialogFlowDataSource {
        // The adapter is registered for MessageData, so each element of the fulfillment message
        // list in responses is read through it.
        val gson = GsonBuilder()
            .registerTypeAdapter(MessageData::class.java, MessageDeserializer())
            .create()
        // Retrofit requires the base URL to end in a slash; the default does.
        val api = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(DialogFlowApi::class.java)
        // Each create call builds a separate Gson, Retrofit and data source, with nothing shared
        // between them.
        return DialogFlowRemoteDataSource(api, DetectIntentResponseMapper(), TokenMapper(), config)
    }
}

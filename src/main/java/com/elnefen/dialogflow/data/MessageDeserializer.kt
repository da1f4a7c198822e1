/*
 * Turns one JSON message object into a MessageData subtype by trying three parsers in a fixed
 * order and returning the first non-null result. A message with a text object becomes Text.
 * Otherwise the type string in its payload object picks the subtype, and "html" is handled apart
 * from the other payload types. Each parser catches its own exceptions, prints them and returns
 * null, so malformed or unrecognized input yields null rather than an error.
 */
package com.elnefen.dialogflow.data

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.elnefen.dialogflow.data.model.MessageData

import java.lang.reflect.Type

/**
 * Custom deserializer for [MessageData].
 *
 * Different types of messages may come back from Dialogflow.
 * This will determine that logic with incoming JSON messages.
 */
class MessageDeserializer : JsonDeserializer<MessageData?> {

    /**
     * This is a plain Gson with no custom adapters registered, so the chosen subtype is filled by
     * reflective field mapping without going back through this deserializer.
     */
    private val simpleGson = Gson()

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): MessageData? {
        if (json == null)
            return null

        // Order matters here: if an object has both a text node and a payload node, Text wins.
        return tryParseTextType(json)
            ?: tryParseHtmlType(json)
            ?: tryParsePayloadObjectTypes(json)
    }

    private fun tryParseTextType(json: JsonElement): MessageData.Text? {
        return try {
            val textJson = json.asJsonObject["text"]?.asJsonObject
                ?: return null // No text node. Return null from here.
            simpleGson.fromJson(
                textJson,
                MessageData.Text::class.java
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun tryParseHtmlType(json: JsonElement): MessageData.HtmlText? {
        try {
            val payloadJson = json.asJsonObject["payload"]?.asJsonObject
                ?: return null

            // A payload without a type makes this line throw, and the catch below turns that into
            // null. The later payload parser hits the same path, so such a message deserializes to
            // null.
            val type = payloadJson["type"].asString
            if (type == "html") {
                return simpleGson.fromJson(
                    payloadJson,
                    MessageData.HtmlText::class.java
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    private fun tryParsePayloadObjectTypes(json: JsonElement): MessageData? {
        return try {
            val payloadJson = json.asJsonObject["payload"]?.asJsonObject
                ?: return null
            val type = payloadJson["type"].asString
            // For example, {"payload":{"type":"emailEntry"}} gets null from the Text and HtmlText
            // parsers and lands here as EmailEntry. An unknown type such as "foo" returns null.
            when (type) {
                "location" -> {
                    simpleGson.fromJson(payloadJson, MessageData.OSLocationPermission::class.java)
                }
                "questionAnswer" -> {
                    simpleGson.fromJson(payloadJson, MessageData.QuestionAnswer::class.java)
                }
                "emailEntry" -> {
                    simpleGson.fromJson(payloadJson, MessageData.EmailEntry::class.java)
                }
                "endConversation" -> {
                    simpleGson.fromJson(payloadJson, MessageData.EndConversation::class.java)
                }
                "alertsobject" -> {
                    simpleGson.fromJson(payloadJson, MessageData.AlertsObject::class.java)
                }
                "locationquestionAnswer" -> {
                    simpleGson.fromJson(payloadJson, MessageData.LocationQuestionAnswer::class.java)
                }
                "wxalertsobject" -> {
                    simpleGson.fromJson(payloadJson, MessageData.WxAlertsObject::class.java)
                }
                else -> null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}

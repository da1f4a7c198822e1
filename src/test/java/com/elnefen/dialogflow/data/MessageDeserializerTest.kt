/*
 * Checks that the deserializer registered for MessageData maps each JSON message to its
 * MessageData subtype and returns null for anything it does not recognise. The first test covers
 * one example per kind; the second covers precedence and rejection.
 */
package com.elnefen.dialogflow.data

import com.elnefen.dialogflow.data.model.MessageData
import com.google.gson.GsonBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class MessageDeserializerTest {
    /**
     * Registered as the type adapter for MessageData, so read goes through it for the top-level
     * object.
     */
    private val gson = GsonBuilder().registerTypeAdapter(MessageData::class.java, MessageDeserializer()).create()

    private fun read(json: String): MessageData? = gson.fromJson(json, MessageData::class.java)

    @Test
    fun `each message kind is read by its node or payload type`() {
        assertEquals(MessageData.Text(listOf("Hi", "there")), read("""{"text": {"text": ["Hi", "there"]}}"""))
        assertEquals(MessageData.HtmlText("<b>Hi</b>"), read("""{"payload": {"type": "html", "html": "<b>Hi</b>"}}"""))
        assertEquals(
            MessageData.OSLocationPermission("Tap Allow", "GRANTED", "DENIED"),
            read("""{"payload": {"type": "location", "text": "Tap Allow", "grantedResponse": "GRANTED", "deniedResponse": "DENIED"}}""")
        )
        // The JSON gives only authorized and denied, so the ResponseSet's middle value comes back
        // null.
        assertEquals(
            MessageData.QuestionAnswer("Go?", listOf(MessageData.Answer("Yes", MessageData.ResponseSet("START", null, "NO")))),
            read("""{"payload": {"type": "questionAnswer", "text": "Go?", "answers": [{"text": "Yes", "responseSet": {"authorized": "START", "denied": "NO"}}]}}""")
        )
        // An empty answers array yields an empty list, not null.
        assertEquals(
            MessageData.LocationQuestionAnswer("Where?", emptyList()),
            read("""{"payload": {"type": "locationquestionAnswer", "text": "Where?", "answers": []}}""")
        )
        assertEquals(MessageData.EmailEntry("Mail?", "EMAIL_DONE"), read("""{"payload": {"type": "emailEntry", "text": "Mail?", "grantedResponse": "EMAIL_DONE"}}"""))
        assertEquals(MessageData.EndConversation("Bye"), read("""{"payload": {"type": "endConversation", "text": "Bye"}}"""))
        // One checkboxes body serves both alert kinds below; only the payload type, alertsobject
        // or wxalertsobject, picks the subtype.
        val checkbox = """"checkboxes": [{"type": "weather", "text": "Severe Weather", "checked": true}], "didNotSubscribeResponse": "OFF""""
        assertEquals(
            MessageData.AlertsObject(checkboxes = listOf(MessageData.Checkbox("weather", "Severe Weather", true)), didNotSubscribeResponse = "OFF"),
            read("""{"payload": {"type": "alertsobject", $checkbox}}""")
        )
        assertEquals(
            MessageData.WxAlertsObject(checkboxes = listOf(MessageData.Checkbox("weather", "Severe Weather", true)), didNotSubscribeResponse = "OFF"),
            read("""{"payload": {"type": "wxalertsobject", $checkbox}}""")
        )
    }

    @Test
    fun `a text node wins over a payload, and unknown, untyped or misshapen messages are dropped`() {
        // With both nodes present, the text node decides and the html payload is ignored.
        assertEquals(MessageData.Text(listOf("Hi")), read("""{"text": {"text": ["Hi"]}, "payload": {"type": "html", "html": "x"}}"""))
        assertNull(read("""{"payload": {"type": "card", "text": "x"}}"""))
        // Type matching is case-sensitive: QuestionAnswer with a capital Q is unknown, while
        // questionAnswer above is read.
        assertNull(read("""{"payload": {"type": "QuestionAnswer", "text": "x"}}"""))
        assertNull(read("""{"payload": {"text": "x"}}"""))
        // text must be an object holding a text array; a bare string yields null.
        assertNull(read("""{"text": "Hi"}"""))
        assertNull(read("""{"quickReplies": {"quickReplies": ["a"]}}"""))
    }
}

/*
 * Checks how ChatMessageMapper turns the agent's MessageData into ChatMessage items. The mapper is
 * built with a lambda that gives the user's push subscriptions: here weather is subscribed and
 * lightning is not. The first test covers text and prompt messages. The second covers the alerts
 * picker, whose boxes depend on those subscriptions.
 */
package com.torneren.android.feature_df_onboarding.presentation

import com.elnefen.dialogflow.data.model.MessageData
import com.elnefen.magnumapi.network.model.config.AlertsStandardItem
import com.torneren.android.app.push.PushSubscriptionItem
import com.torneren.android.feature_df_onboarding.presentation.ChatMessage.AlertsObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class ChatMessageMapperTest {
    private val weather = AlertsStandardItem("weather", "Severe Weather", "alerts_weather", auto_join = true)
    private val lightning = AlertsStandardItem("lightning", "Lightning Nearby", "alerts_lightning")
    /**
     * The mapper gets subscription state only from this lambda, as alert and subscribed-flag
     * pairs.
     */
    private val mapper = ChatMessageMapper { listOf(PushSubscriptionItem(weather, true), PushSubscriptionItem(lightning, false)) }

    @Test
    fun `texts become the agent's bubbles, a payload's text a bubble before it, blank ones none`() {
        val messages = mapper.mapReceivedMessages(listOf(
            MessageData.Text(listOf("Hi", " ")),
            MessageData.HtmlText("<b>News</b>"),
            MessageData.EmailEntry("Your e-mail?", "EMAIL_DONE"),
            MessageData.OSLocationPermission(null, "GRANTED", "DENIED"),
            MessageData.QuestionAnswer("Go?", listOf(MessageData.Answer("Yes", MessageData.ResponseSet("START", denied = "NO")))),
            MessageData.EndConversation("Bye")
        ))
        // Of the payloads, only the e-mail prompt's text becomes a bubble before it. The null
        // location text gives none, and the question's and closing's texts are not Text bubbles.
        assertEquals(listOf("Hi", "<b>News</b>", "Your e-mail?"), messages.filterIsInstance<ChatMessage.Text>().map { it.text })
        // Every mapped message is marked as received from the agent.
        assertTrue(messages.all { it.isReceived })
        assertEquals(
            listOf(ChatMessage.Text::class, ChatMessage.Text::class, ChatMessage.Text::class, ChatMessage.EmailEntry::class,
                ChatMessage.OSLocationPermission::class, ChatMessage.QuestionAnswer::class, ChatMessage.EndConversation::class),
            messages.map { it::class }
        )
        // The e-mail entry keeps its response as grantedResponse; the location prompt keeps both
        // of its responses.
        assertEquals("EMAIL_DONE", (messages[3] as ChatMessage.EmailEntry).grantedResponse)
        assertEquals("DENIED", (messages[4] as ChatMessage.OSLocationPermission).deniedResponse)
        // An answer sent whatever the permission may name only the authorized response.
        assertEquals(ChatMessage.ResponseSet("START", "START", "NO"), (messages[5] as ChatMessage.QuestionAnswer).answers.single().responseSet)
    }

    @Test
    fun `alert rows are tied to the user's subscriptions and end with a no-alerts row checked only when none is`() {
        // wx maps a single alerts message whose response set is ON, ASK and DENIED, and returns it
        // as an AlertsObject.
        fun wx(vararg checkboxes: MessageData.Checkbox) = mapper.mapReceivedMessages(listOf(
            MessageData.WxAlertsObject(checkboxes = checkboxes.toList(), didSubscribeResponseSet = MessageData.ResponseSet("ON", "ASK", "DENIED"))
        )).single() as AlertsObject

        val asSubscribed = wx(MessageData.Checkbox("weather", "Severe"), MessageData.Checkbox("lightning", null))
        assertEquals(AlertsObject.AlertsObjectType.Weather, asSubscribed.type)
        // A checkbox without text takes the configured alert's title, and a No alerts row is
        // appended last.
        assertEquals(listOf("Severe", "Lightning Nearby", "No alerts"), asSubscribed.checkboxStates.map { it.text })
        // With no checked value from the agent, each box follows the user's subscription. No
        // alerts is unchecked because weather is subscribed.
        assertEquals(listOf(true, false, false), asSubscribed.checkboxStates.map { it.isChecked })
        // assertSame requires the row to hold the very AlertsStandardItem from the subscriptions.
        assertSame(weather, (asSubscribed.checkboxStates[0] as AlertsObject.AlertCheckboxState).alert)
        assertEquals("Done", asSubscribed.doneButtonText)

        // The agent's own "checked" wins; a type the config doesn't offer is a new, unsaved alert.
        val asAgentSays = wx(MessageData.Checkbox("weather", "Severe", false), MessageData.Checkbox("traffic", "Traffic"))
        // The agent unchecks weather and traffic has no subscription, so no alert box is checked
        // and No alerts is.
        assertEquals(listOf(false, false, true), asAgentSays.checkboxStates.map { it.isChecked })
        // The unknown type gets a new AlertsStandardItem built from the checkbox's type and text
        // alone.
        assertEquals(AlertsStandardItem("traffic", "Traffic"), (asAgentSays.checkboxStates[1] as AlertsObject.AlertCheckboxState).alert)
        assertTrue(asAgentSays.checkboxStates.last() is AlertsObject.NoAlertsCheckboxState)
    }
}

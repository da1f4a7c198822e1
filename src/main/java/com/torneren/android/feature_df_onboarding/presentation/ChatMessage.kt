package com.torneren.android.feature_df_onboarding.presentation

import com.elnefen.magnumapi.network.model.config.AlertsStandardItem
import java.util.concurrent.atomic.AtomicInteger

/**
 * A message of the onboarding chat. [id] stays the same through copy(), so a message can be
 * replaced in the conversation by its updated copy.
 */
sealed class ChatMessage {
    abstract val id: Int

    /** True for the agent's messages, false for the user's own. */
    open val isReceived: Boolean
        get() = true

    data class Text(
        val text: String,
        override val isReceived: Boolean = false,
        override val id: Int = newId()
    ) : ChatMessage()

    /** The "agent is typing" bubble shown before each received message. */
    object TypingSimulation : ChatMessage() {
        override val id: Int = 0
    }

    /** Several alerts to pick from, answered with the done button. */
    data class AlertsObject(
        val type: AlertsObjectType,
        val checkboxStates: List<CheckboxState>,
        val doneButtonText: String,
        val didSubscribeResponseSet: ResponseSet,
        val didNotSubscribeResponse: String,
        val shouldAllowInteraction: Boolean = true,
        val failed: Boolean = false,
        override val id: Int = newId()
    ) : ChatMessage() {

        sealed class AlertsObjectType {
            /** News topics, kept with Braze. */
            object Triage : AlertsObjectType()

            /** Weather alerts for where the user is; they need the location permissions. */
            object Weather : AlertsObjectType()
        }

        /** A row of the list; the rows change their own state as the user taps them. */
        sealed class CheckboxState(val text: String, var isChecked: Boolean) {
            var greyedOut = false
        }

        class AlertCheckboxState(
            val alert: AlertsStandardItem,
            text: String,
            val shouldStartChecked: Boolean
        ) : CheckboxState(text, shouldStartChecked)

        class NoAlertsCheckboxState(text: String, isChecked: Boolean) : CheckboxState(text, isChecked)
    }

    data class QuestionAnswer(
        val text: String,
        val answers: List<Answer>,
        val shouldAllowInteraction: Boolean = true,
        val failed: Boolean = false,
        override val id: Int = newId()
    ) : ChatMessage() {

        /** [responseSet] is what is sent to the agent, by the state of the location permission. */
        data class Answer(val text: String, val responseSet: ResponseSet)
    }

    /** Asks for the user's e-mail in the text field under the conversation. */
    data class EmailEntry(
        val grantedResponse: String,
        override val id: Int = newId()
    ) : ChatMessage()

    /** Asks the system for the location permission; the answer goes back to the agent. */
    data class OSLocationPermission(
        val grantedResponse: String,
        val deniedResponse: String,
        override val id: Int = newId()
    ) : ChatMessage()

    /** The agent's last message, with the button that closes the chat. */
    data class EndConversation(
        val text: String,
        override val id: Int = newId()
    ) : ChatMessage()

    data class ResponseSet(val authorized: String, val notDetermined: String, val denied: String)

    companion object {
        private val lastId = AtomicInteger()

        private fun newId(): Int = lastId.incrementAndGet()
    }
}

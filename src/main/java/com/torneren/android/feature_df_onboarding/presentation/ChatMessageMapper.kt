package com.torneren.android.feature_df_onboarding.presentation

import com.elnefen.dialogflow.data.model.MessageData
import com.elnefen.dialogflow.domain.model.Message
import com.elnefen.magnumapi.network.model.config.AlertsStandardItem
import com.torneren.android.app.push.PushSubscriptionItem
import com.torneren.android.feature_df_onboarding.presentation.ChatMessage.AlertsObject

/**
 * Turns the agent's messages into chat messages. The text that comes with a payload (a question
 * before the alerts list, the e-mail request ...) becomes a text bubble of its own before it.
 */
class ChatMessageMapper(
    private val subscriptionsProvider: () -> List<PushSubscriptionItem>
) {

    fun mapReceivedMessages(messages: List<Message>): List<ChatMessage> =
        messages.filterIsInstance<MessageData>().flatMap { map(it) }

    private fun map(message: MessageData): List<ChatMessage> = when (message) {
        is MessageData.Text -> message.text.orEmpty().mapNotNull { text(it) }
        is MessageData.HtmlText -> listOfNotNull(text(message.html))
        is MessageData.OSLocationPermission -> listOfNotNull(
            text(message.text),
            ChatMessage.OSLocationPermission(message.grantedResponse.orEmpty(), message.deniedResponse.orEmpty())
        )
        is MessageData.QuestionAnswer -> listOf(questionAnswer(message.text, message.answers))
        is MessageData.LocationQuestionAnswer -> listOf(questionAnswer(message.text, message.answers))
        is MessageData.EmailEntry -> listOfNotNull(text(message.text), ChatMessage.EmailEntry(message.grantedResponse.orEmpty()))
        is MessageData.EndConversation -> listOf(ChatMessage.EndConversation(message.text.orEmpty()))
        is MessageData.AlertsObject -> listOfNotNull(
            text(message.text),
            alertsObject(
                AlertsObject.AlertsObjectType.Triage, message.checkboxes, message.noAlertsText,
                message.doneButtonText, message.didSubscribeResponseSet, message.didNotSubscribeResponse
            )
        )
        is MessageData.WxAlertsObject -> listOfNotNull(
            text(message.text),
            alertsObject(
                AlertsObject.AlertsObjectType.Weather, message.checkboxes, message.noAlertsText,
                message.doneButtonText, message.didSubscribeResponseSet, message.didNotSubscribeResponse
            )
        )
    }

    private fun text(text: String?): ChatMessage.Text? =
        text?.takeIf { it.isNotBlank() }?.let { ChatMessage.Text(it, isReceived = true) }

    private fun questionAnswer(text: String?, answers: List<MessageData.Answer>?) = ChatMessage.QuestionAnswer(
        text.orEmpty(),
        answers.orEmpty().map { ChatMessage.QuestionAnswer.Answer(it.text.orEmpty(), responseSet(it.responseSet)) }
    )

    /**
     * An answer that does not depend on the location permission may come with the authorized
     * response only; it then stands for the other two as well.
     */
    private fun responseSet(set: MessageData.ResponseSet?): ChatMessage.ResponseSet {
        val authorized = set?.authorized.orEmpty()
        return ChatMessage.ResponseSet(authorized, set?.notDetermined ?: authorized, set?.denied ?: authorized)
    }

    /**
     * Each row is tied to the alert of the app config with the same type, so the choice can be
     * stored with the user's subscriptions; the row starts checked as the agent says, else as the
     * user is subscribed now. A "no alerts" row, checked when no alert is, always ends the list.
     */
    private fun alertsObject(
        type: AlertsObject.AlertsObjectType,
        checkboxes: List<MessageData.Checkbox>?,
        noAlertsText: String?,
        doneButtonText: String?,
        didSubscribeResponseSet: MessageData.ResponseSet?,
        didNotSubscribeResponse: String?
    ): AlertsObject {
        val subscriptions = subscriptionsProvider()
        val alertStates = checkboxes.orEmpty().map { checkbox ->
            val subscription = subscriptions.firstOrNull { it.alertsStandardItem.type == checkbox.type }
            val alert = subscription?.alertsStandardItem ?: AlertsStandardItem(type = checkbox.type, title = checkbox.text)
            AlertsObject.AlertCheckboxState(
                alert,
                checkbox.text ?: alert.title.orEmpty(),
                checkbox.checked ?: (subscription?.subscribed ?: false)
            )
        }
        val noAlertsState = AlertsObject.NoAlertsCheckboxState(
            noAlertsText ?: NO_ALERTS_TEXT,
            alertStates.none { it.isChecked }
        )
        return AlertsObject(
            type,
            alertStates + noAlertsState,
            doneButtonText ?: DONE_TEXT,
            responseSet(didSubscribeResponseSet),
            didNotSubscribeResponse.orEmpty()
        )
    }

    private companion object {
        // Used only when the agent leaves the labels out.
        const val NO_ALERTS_TEXT = "No alerts"
        const val DONE_TEXT = "Done"
    }
}

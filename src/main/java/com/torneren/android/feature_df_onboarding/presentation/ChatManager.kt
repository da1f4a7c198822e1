/*
 * ChatManager drives a Dialogflow chat session and exposes the conversation as a LiveData list of
 * ChatMessage items. The flow is as follows: sendEvent and sendText call the session manager, and
 * a successful response's fulfillment messages go through the mapper into displayMessages.
 * displayMessages paces the items with a typing indicator before displayMessage appends each one
 * to the shared backing list on the UI dispatcher and republishes it. Failures go to
 * handleFailures, which on token expiry clears the chat, restarts the session and fires the
 * welcome event. The isInitialized and isInitializing flags make startChat open the session only
 * once.
 */
package com.torneren.android.feature_df_onboarding.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.elnefen.android.hub.Either
import com.elnefen.android.hub.LOG_TAG
import com.elnefen.android.hub.error
import com.elnefen.android.hub.orNull
import com.elnefen.android.hub.value
import com.elnefen.android.hub.waitUntilIsFalse
import com.elnefen.dialogflow.domain.DialogFlowSessionManager
import com.elnefen.dialogflow.domain.TokenExpiredException
import com.elnefen.dialogflow.domain.model.DetectIntentResponse
import com.elnefen.dialogflow.domain.model.Message
import com.torneren.android.app.push.UserPushSubscriptionsManager
import com.torneren.android.app.utils.AndroidDispatchers
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG as appLogTag

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

import timber.log.Timber

class ChatManager(
    val dfSessionManager: DialogFlowSessionManager,
    private val userPushSubscriptions: UserPushSubscriptionsManager,
    private val dispatchers: CoroutineDispatcherProvider = AndroidDispatchers
) {
    /**
     * Set only after the session manager reports success, so a failed start leaves it false and
     * the next startChat tries again.
     */
    private var isInitialized = false
    /**
     * Marks a start in progress so a second concurrent startChat waits instead of opening another
     * session.
     */
    private var isInitializing = false
    /**
     * The mapper is given a lambda over the push-subscription list rather than the list itself.
     */
    private val mapper = ChatMessageMapper { userPushSubscriptions.subscriptionsList }

    /**
     * Backing list that every display and erase call mutates; the same instance is what gets
     * posted to the LiveData.
     */
    private val displayedMessagesList = mutableListOf<ChatMessage>()
    private val mutableDisplayedMessages = MutableLiveData<List<ChatMessage>>()
    val displayedMessages: LiveData<List<ChatMessage>>
        get() = mutableDisplayedMessages

    init {
        // Publishes the empty list up front so observers get a non-null value before any message
        // arrives.
        mutableDisplayedMessages.value = displayedMessagesList
    }

    suspend fun startChat() {
        if (isInitialized) {
            println("$LOG_TAG D: Tried to start session but it was already initialized")
            return
        }
        if (isInitializing) {
            println("$LOG_TAG D: Tried to start session but it is already initializing. Waiting until it finishes.")
            // Polls for up to 4000 ms until the other attempt clears the flag, then returns
            // without starting a session of its own, whatever that attempt's outcome.
            waitUntilIsFalse(TimeUnit.SECONDS.toMillis(4)) { isInitializing }
            return
        }
        try {
            isInitializing = true
            tryStartingChat()
        } catch (throwable: Throwable) {
            Timber.tag(appLogTag)
            Timber.e(throwable, "Error starting chat")
        } finally {
            // Clearing the flag in finally means a thrown error cannot leave later callers stuck
            // waiting.
            isInitializing = false
        }
    }

    private suspend fun tryStartingChat() {
        // A Left result is only logged, which leaves isInitialized false.
        dfSessionManager.initializeSession().also { result ->
            if (result is Either.Left) {
                Timber.tag(appLogTag)
                Timber.e(result.error, "Failed to initialize session")
            } else {
                val sessionInfo = result.orNull
                isInitialized = true
                println("$LOG_TAG D: Started session: $sessionInfo")
            }
        }
    }

    suspend fun sendEvent(eventName: String) {
        val customEventResult = dfSessionManager.fireCustomEvent(eventName)
        println("$LOG_TAG D: customEventResult: $customEventResult")
        when (customEventResult) {
            is Either.Right -> {
                val receivedMessages =
                    customEventResult.value.queryResult.fulfillmentMessages
                processReceivedMessages(receivedMessages)
            }
            is Either.Left -> {
                handleFailures(customEventResult.error)
            }
        }
    }

    private suspend fun sendWelcomeEvent() {
        sendEvent("HTV_WELCOME")
    }

    /**
     * The raw result is returned after the side effects, so callers can still inspect the response
     * or error.
     */
    suspend fun sendText(text: String, displaySentMessageToo: Boolean): Either<out Throwable, DetectIntentResponse> {
        return dfSessionManager.sendText(text).also { result ->
            println("$LOG_TAG D: sendTextResult: $result")
            when (result) {
                is Either.Left -> {
                    handleFailures(result.error)
                }
                is Either.Right -> {
                    // The user's own text is shown before the replies, as a non-received message.
                    if (displaySentMessageToo) {
                        displayMessages(listOf(ChatMessage.Text(text = text, isReceived = false)))
                    }
                    processReceivedMessages(result.value.queryResult.fulfillmentMessages)
                }
            }
        }
    }

    private suspend fun handleFailures(exception: Throwable) {
        Timber.tag(appLogTag)
        Timber.e(exception, "Failed communicating with DialogFlow")
        // Only token expiry triggers recovery. Clearing isInitialized first stops startChat from
        // returning early, and the old messages are wiped before the welcome event starts a fresh
        // conversation.
        if (exception is TokenExpiredException) {
            isInitialized = false
            eraseAllMessages()
            startChat()
            sendWelcomeEvent()
        }
    }

    private suspend fun processReceivedMessages(receivedQueryMessages: List<Message>) {
        val list = mapper.mapReceivedMessages(receivedQueryMessages)
        displayMessages(list)
    }

    // Shows messages one by one, pausing between consecutive received messages
    // and showing a typing indicator for as long as the message takes to "type".
    suspend fun displayMessages(list: List<ChatMessage>) {
        var previousMessage: ChatMessage? = null
        list.forEach { itemToDisplay ->
            if (previousMessage != null && previousMessage!!.isReceived && itemToDisplay.isReceived) {
                delay(400)
            }
            // When a delay applies, the typing indicator is shown for that long and then removed
            // before the real message appears.
            val timeToSimulatingTyping = calculateTimeInMsToTypeMessage(itemToDisplay)
            if (timeToSimulatingTyping > 0L) {
                displayMessage(ChatMessage.TypingSimulation)
                println("$LOG_TAG D: delaying $timeToSimulatingTyping ms")
                delay(timeToSimulatingTyping)
                eraseMessage(ChatMessage.TypingSimulation)
            }
            previousMessage = itemToDisplay
            displayMessage(itemToDisplay)
        }
    }

    private suspend fun refreshLiveData() {
        withContext(dispatchers.ui) {
            // Reassigning the same list instance still notifies observers, because setting value
            // dispatches even when the reference is unchanged.
            mutableDisplayedMessages.value = displayedMessagesList
        }
    }

    private suspend fun displayMessage(itemToDisplay: ChatMessage) {
        // Mutations run on the UI dispatcher, so the list is changed on the same thread that
        // republishes it.
        withContext(dispatchers.ui) {
            displayedMessagesList.add(itemToDisplay)
            refreshLiveData()
        }
    }

    suspend fun eraseAllMessages() {
        withContext(dispatchers.ui) {
            displayedMessagesList.clear()
            refreshLiveData()
        }
    }

    suspend fun eraseMessage(itemToEraseFromList: ChatMessage) {
        withContext(dispatchers.ui) {
            displayedMessagesList.remove(itemToEraseFromList)
            refreshLiveData()
        }
    }

    suspend fun replaceMessage(idOfMessageToReplace: Int, newItem: ChatMessage) {
        // When no message has the id, the list is left unchanged but is still republished.
        val idxToReplace = displayedMessagesList.indexOfFirst { it.id == idOfMessageToReplace }
        if (idxToReplace >= 0) {
            displayedMessagesList[idxToReplace] = newItem
        }
        refreshLiveData()
    }

    private fun calculateTimeInMsToTypeMessage(itemToDisplay: ChatMessage): Long {
        // The delay is zero for the first message on screen, for sent messages and for the
        // indicator itself. A received Text of 50 characters gets 19 × 50 = 950 ms, and any other
        // received type gets 1000 ms.
        return if (displayedMessagesList.isNotEmpty() &&
            itemToDisplay.isReceived &&
            itemToDisplay !is ChatMessage.TypingSimulation
        ) {
            if (itemToDisplay is ChatMessage.Text) {
                TimeUnit.MILLISECONDS.toMillis(19 * itemToDisplay.text.length.toLong())
            } else {
                TimeUnit.SECONDS.toMillis(1)
            }
        } else 0
    }
}

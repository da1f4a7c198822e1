/*
 * Runs a chat-based onboarding in which a ChatManager drives a DialogFlow conversation, and this
 * view model turns each user answer into one text sent to DialogFlow plus a different text shown
 * as the user's message. Answers to alert checkboxes, questions, the email entry and the OS
 * location prompt each pick a response variant from the current permission state. When a send
 * returns Either.Left, the message is marked failed so the user can retry it. Weather alert
 * choices wait in weatherAlertsStates until both foreground and background location permissions
 * are held; only then are they enabled and background jobs scheduled. initializeChat must run
 * before chatMessages or any answer handler is used, because chatManager is lateinit.
 */
package com.torneren.android.feature_df_onboarding.presentation

import androidx.lifecycle.LiveData
import com.elnefen.android.hub.Either
import com.elnefen.android.hub.LOG_TAG
import com.elnefen.dialogflow.domain.model.DetectIntentResponse
import com.torneren.android.app.ads_analytics.BrazeAnalytics
import com.torneren.android.app.application.HTVViewModel
import com.torneren.android.app.application.OnboardingStore
import com.torneren.android.app.application.appconfig.AppConfigManager
import com.torneren.android.app.push.UserPushSubscriptionsManager
import com.torneren.android.app.utils.AndroidDispatchers
import com.torneren.android.app.utils.BackgroundJobsController
import com.torneren.android.app.utils.DataUtils
import com.torneren.android.app.utils.SingleLiveEvent
import com.torneren.android.app.utils.location.IActiveZipTracker
import com.torneren.android.app.utils.location.ILocationDisclaimerManager
import com.torneren.android.feature_df_onboarding.domain.WeatherAlertsEnabler
import kotlinx.coroutines.launch

class OnboardingConversationViewModel(
    private val appConfigManager: AppConfigManager,
    private val locationDisclaimerManager: ILocationDisclaimerManager,
    private val zipTracker: IActiveZipTracker,
    private val onboardingStore: OnboardingStore,
    private val weatherAlertsEnabler: WeatherAlertsEnabler,
    private val backgroundJobsController: BackgroundJobsController,
    private val chatManagerProvider: ChatManagerProvider,
    private val brazeAnalytics: BrazeAnalytics,
    private val userPushSubscriptions: UserPushSubscriptionsManager
) : HTVViewModel(AndroidDispatchers) {
    /**
     * Assigned only in initializeChat; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var chatManager: ChatManager
    /**
     * Latest weather alert checkboxes from onWxAlertsObjectAnswered, kept because enabling them
     * may have to wait for background location permission; while empty, subscribeToWeatherAlerts
     * does nothing.
     */
    private var weatherAlertsStates = listOf<ChatMessage.AlertsObject.AlertCheckboxState>()

    val finishOnboardingEvent = SingleLiveEvent<Unit>()

    val chatMessages: LiveData<List<ChatMessage>>
        get() = chatManager.displayedMessages

    fun initializeChat(firstEventToSend: String) {
        // Reuses the provider's current manager when there is one, otherwise asks the provider for
        // a new one.
        chatManager = chatManagerProvider.currentChatManager ?: chatManagerProvider.initializeNewChatManager()

        launch {
            // Both calls run in one coroutine, so the first event goes out only after startChat
            // returns.
            chatManager.startChat()
            chatManager.sendEvent(firstEventToSend)
        }
    }

    fun onCloseClicked() {
        onUserCompletedOnboarding()
    }

    private fun onUserCompletedOnboarding() {
        // The walkthrough flag is set and the provider's manager released before the finish event
        // is posted.
        onboardingStore.skipWalkthrough = true
        chatManagerProvider.releaseCurrentChatManager()
        finishOnboardingEvent.postValue(Unit)
    }

    // region Triage

    fun onAlertsObjectAnswered(alertsObject: ChatMessage.AlertsObject) {
        // Store the alerts' states on Braze and in local storage
        val alertsStates = alertsObject.checkboxStates.filterIsInstance<ChatMessage.AlertsObject.AlertCheckboxState>()
        // States are saved before DialogFlow is contacted, so they are kept even if the send
        // fails.
        updateAlertStatesOnBrazeAndLocalStorage(alertsStates)

        // A single checked box is enough: three boxes with one checked picks the authorized
        // response.
        val userSubscribedToSomeAlert = alertsStates.firstOrNull { it.isChecked } != null
        val textToDialogFlow = if (userSubscribedToSomeAlert) {
            alertsObject.didSubscribeResponseSet.authorized
        } else {
            alertsObject.didNotSubscribeResponse
        }

        answerAlertsObject(alertsObject, textToDialogFlow)
    }

    fun onWxAlertsObjectAnswered(
        alertsObject: ChatMessage.AlertsObject,
        hasLocationPermission: Boolean,
        canStillAskLocationPermission: Boolean,
        hasBackgroundLocationPermission: Boolean,
        canStillAskBackgroundLocationPermission: Boolean,
        wasEverAskedLocationPermission: Boolean,
    ) {
        // Store for later the alerts' states because we may need to ask for background perms
        val alertsStates = alertsObject.checkboxStates.filterIsInstance<ChatMessage.AlertsObject.AlertCheckboxState>()
        // Replaces any earlier answer, so only the most recent choices are ever enabled.
        weatherAlertsStates = alertsStates

        // If the user has both location permissions, subscribe to the checked alerts right away
        if (hasLocationPermission && hasBackgroundLocationPermission) {
            // Without both permissions, enabling waits for onLocationPermissionRequestFinished or
            // setAttributesAgain.
            launch { subscribeToWeatherAlerts() }
        }

        // Determine the text to send to DialogFlow
        val userSubscribedToSomeAlert = alertsStates.firstOrNull { it.isChecked } != null
        // Branch order matters. Example: a box is checked, location is missing and can no longer
        // be asked, background is missing and can no longer be asked, and the user was asked
        // before, so the denied response is sent; had they never been asked, notDetermined is
        // sent.
        val textToDialogFlow = when {
            !userSubscribedToSomeAlert -> alertsObject.didNotSubscribeResponse
            hasLocationPermission && hasBackgroundLocationPermission -> alertsObject.didSubscribeResponseSet.authorized
            !hasLocationPermission && canStillAskLocationPermission -> alertsObject.didSubscribeResponseSet.notDetermined
            !hasBackgroundLocationPermission && canStillAskBackgroundLocationPermission -> alertsObject.didSubscribeResponseSet.notDetermined
            (!wasEverAskedLocationPermission) -> alertsObject.didSubscribeResponseSet.notDetermined
            else -> alertsObject.didSubscribeResponseSet.denied
        }

        answerAlertsObject(alertsObject, textToDialogFlow)
    }

    private fun answerAlertsObject(alertsObject: ChatMessage.AlertsObject, textToSend: String) {
        launch {
            val checkedAlertsNames = getCheckedAlertsNames(alertsObject.checkboxStates)
            // Clears the failed flag first so a retried answer no longer appears failed while it
            // is being sent.
            chatManager.replaceMessage(alertsObject.id, alertsObject.copy(failed = false))
            val result = sendTextToDialogFlowButDisplayAnother(textToSend, checkedAlertsNames)
            // A Left result marks the original message failed again so it can be resent.
            if (result is Either.Left) {
                chatManager.replaceMessage(alertsObject.id, alertsObject.copy(failed = true))
            }
        }
    }

    fun onQuestionAnswered(
        questionAnswer: ChatMessage.QuestionAnswer,
        answer: ChatMessage.QuestionAnswer.Answer,
        hasLocationPermissions: Boolean,
        wasEverAskedLocationPermission: Boolean
    ) {
        launch {
            chatManager.replaceMessage(questionAnswer.id, questionAnswer.copy(failed = false))

            // Pick the response matching the current location permission state and continue the chat
            val textToSendToDialogFlow = when {
                hasLocationPermissions -> answer.responseSet.authorized
                wasEverAskedLocationPermission -> answer.responseSet.denied
                else -> answer.responseSet.notDetermined
            }

            val result = sendTextToDialogFlowButDisplayAnother(textToSendToDialogFlow, answer.text)
            if (result is Either.Left) {
                chatManager.replaceMessage(questionAnswer.id, questionAnswer.copy(failed = true))
            }
        }
    }

    fun onKeyboardEntrySubmitted(text: String, hasLocationPermissions: Boolean, hasBackgroundLocationPermission: Boolean) {
        println("$LOG_TAG D: onKeyboardEntrySubmitted: $text")
        // Only the first EmailEntry in the displayed messages is handled; with none, the
        // submission is ignored.
        val emailEntry = chatMessages.value?.filterIsInstance<ChatMessage.EmailEntry>()?.firstOrNull()

        emailEntry?.let {
            launch {
                // Removed before sending and shown again below if the send returns Left.
                chatManager.eraseMessage(emailEntry)
                // The typed text is displayed and grantedResponse is sent whether or not the text
                // is a valid email. If the send fails, the entry comes back to be sent again.
                if (sendTextToDialogFlowButDisplayAnother(it.grantedResponse, text) is Either.Left) {
                    chatManager.displayMessages(listOf(emailEntry))
                }
                // An invalid email is still displayed and sent to DialogFlow, but it skips all
                // Braze updates.
                if (DataUtils.isEmailValid(text)) {
                    println("$LOG_TAG D: $text is a valid email")
                    // Braze subscribe
                    val appConfig = appConfigManager.getAppConfig()
                    brazeAnalytics.userEmail = text
                    brazeAnalytics.sendAddedToSubscriptionGroupEvent(appConfig?.dialogflow_subscription_group_id)
                    // The email attribute and subscription event are sent before the Braze user is
                    // changed to this email.
                    brazeAnalytics.changeUser(text)

                    setAttributesAgain(hasLocationPermissions, hasBackgroundLocationPermission)
                }
            }
        }
    }

    private suspend fun setAttributesAgain(
        hasLocationPermissions: Boolean,
        hasBackgroundLocationPermission: Boolean
    ) {
        userPushSubscriptions.setPushAlertsAttributesAgain()

        if (hasLocationPermissions && hasBackgroundLocationPermission) {
            // If no one stored alerts because user granted the two permissions, store them
            launch { subscribeToWeatherAlerts() }
        }
    }

    fun onLocationPermissionRequestFinished(
        hasLocationPermissions: Boolean,
        hasBackgroundLocationPermission: Boolean
    ) {
        val locationPermissionMessage = chatMessages.value
            ?.filterIsInstance<ChatMessage.OSLocationPermission>()
            ?.firstOrNull()

        locationPermissionMessage?.let {
            if (hasLocationPermissions) {
                val appConfig = appConfigManager.getAppConfig()
                // Falls back to -1 when no app config is available.
                val versionToSave = appConfig?.location_disclaimer_version ?: -1
                locationDisclaimerManager.onUserAcceptedLocationDisclaimer(versionToSave)
                zipTracker.updateCurrentUserLocation()
            }

            launch {
                chatManager.eraseMessage(it)

                // Missing either permission leads to the denied response, so weather alerts are
                // enabled only when both are granted.
                if (!hasLocationPermissions || !hasBackgroundLocationPermission) {
                    chatManager.sendText(it.deniedResponse, false)
                } else {
                    chatManager.sendText(it.grantedResponse, false)
                    // If user granted the two permissions, store weather alerts
                    subscribeToWeatherAlerts()
                }
            }
        }
    }

    private suspend fun subscribeToWeatherAlerts() {
        // Nothing happens, not even the zip update or job scheduling, if no weather alert answer
        // was stored.
        if (weatherAlertsStates.isEmpty()) return

        val checkedAlerts = weatherAlertsStates.filter { it.isChecked }
        checkedAlerts.forEach {
            // Types other than these three strings are skipped; each call passes true to switch
            // the alert on.
            when (it.alert.type) {
                "weather" -> weatherAlertsEnabler.toggleSevereWeatherAlerts(true, false)
                "lightning" -> weatherAlertsEnabler.toggleLightningNearbyAlerts(true, false, false)
                "precipitation" -> weatherAlertsEnabler.toggleStormApproachingAlerts(true, false, false)
            }
        }

        // Runs after all toggles, once per call, whatever number of alerts was checked.
        brazeAnalytics.updateBrazeCurrentZip()
        backgroundJobsController.scheduleJobs()
    }

    // endregion

    private suspend fun sendTextToDialogFlowButDisplayAnother(
        textToSend: String,
        textToDisplayAsSent: String
    ): Either<Throwable, DetectIntentResponse> {
        // The display text is shown before sending, so it stays visible even when the send returns
        // Left.
        chatManager.displayMessages(listOf(ChatMessage.Text(text = textToDisplayAsSent)))
        return chatManager.sendText(textToSend, false)
    }

    private fun updateAlertStatesOnBrazeAndLocalStorage(
        alerts: List<ChatMessage.AlertsObject.AlertCheckboxState>
    ) {
        // If two states share an alert, toMap keeps the later one.
        val updates = alerts.map { it.alert to it.isChecked }.toMap()
        userPushSubscriptions.updateAlertSubscriptions(updates)
    }

    private fun getCheckedAlertsNames(alertCheckboxStates: List<ChatMessage.AlertsObject.CheckboxState>): String {
        // Checked labels joined by newlines; gives an empty string when nothing is checked.
        return alertCheckboxStates.filter { it.isChecked }.joinToString("\n") { it.text }
    }
}

package com.torneren.android.feature_df_onboarding.presentation

import com.elnefen.dialogflow.domain.DialogFlowSessionManager
import com.torneren.android.app.push.UserPushSubscriptionsManager

/**
 * Holds the one chat in progress, so a chat started early (behind the splash screen or before a
 * pending push event) is the one the onboarding screen goes on with.
 */
class ChatManagerProvider(
    private val newSessionManager: () -> DialogFlowSessionManager,
    private val userPushSubscriptions: UserPushSubscriptionsManager
) {
    var currentChatManager: ChatManager? = null
        private set

    /** Replaces any current chat with a new one on a new session. Must run on the main thread. */
    fun initializeNewChatManager(): ChatManager =
        ChatManager(newSessionManager(), userPushSubscriptions).also { currentChatManager = it }

    fun releaseCurrentChatManager() {
        currentChatManager = null
    }
}

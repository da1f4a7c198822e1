/*
 * Times the splash screen and decides where it leads. After a first delay it reads the walkthrough
 * flag and starts an onboarding chat unless the walkthrough is skipped. It then waits out the rest
 * of the splash time and posts an event for the main or onboarding screen. Cancelling before each
 * launch keeps a single timer job.
 */
package com.torneren.android.feature_splash

import com.torneren.android.app.application.HTVViewModel
import com.torneren.android.app.application.OnboardingStore
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.app.utils.SingleLiveEvent
import com.torneren.android.feature_df_onboarding.presentation.ChatManager
import com.torneren.android.feature_df_onboarding.presentation.ChatManagerProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashViewModel(
    dispatchers: CoroutineDispatcherProvider,
    private val onboardingStore: OnboardingStore,
    private val chatManagerProvider: ChatManagerProvider,
    private val totalSplashTime: Long,
    private val timeBeforeStartingChatManager: Long
): HTVViewModel(dispatchers) {

    val launchOnboardingConversationEvent = SingleLiveEvent<Unit>()
    val launchMainActivityEvent = SingleLiveEvent<Unit>()

    private var splashJob: Job? = null

    fun onSplashShown() {
        // Cancels any earlier run, so repeated onSplashShown calls never leave two timers racing
        // to post events.
        cancelSplashJob()
        splashJob = launch(dispatchers.ui) {
            showSplash()
        }
    }

    fun onSplashGone() {
        cancelSplashJob()
    }

    private suspend fun showSplash() {
        delay(timeBeforeStartingChatManager)
        // Read once after the first delay; the same value later picks the destination.
        val skipOnboarding = onboardingStore.skipWalkthrough

        if (!skipOnboarding) {
            val chatManager: ChatManager = chatManagerProvider.initializeNewChatManager()
            chatManager.startChat()
        }

        // Waits the remainder so the whole splash lasts totalSplashTime. For example, 3000 and
        // 1000 wait 1000 ms, then 2000 ms. A zero or negative difference makes delay return at
        // once.
        delay(totalSplashTime - timeBeforeStartingChatManager)
        onSplashTimeFinished(skipOnboarding)
    }

    private fun cancelSplashJob() {
        splashJob?.cancel()
        splashJob = null
    }

    private fun onSplashTimeFinished(skipOnboarding: Boolean) {
        if (skipOnboarding) {
            showMainFeedScreen()
        } else {
            showOnboardingScreen()
        }
    }

    private fun showOnboardingScreen() {
        launchOnboardingConversationEvent.postValue(Unit)
    }

    private fun showMainFeedScreen() {
        launchMainActivityEvent.postValue(Unit)
    }
}

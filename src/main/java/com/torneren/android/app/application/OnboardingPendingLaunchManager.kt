/*
 * Launches a pending onboarding conversation once the user reaches an ordinary screen. After
 * startMonitoring registers for activity lifecycle callbacks and the event bus, the pre-resume of
 * any HTVActivity other than the splash, location disclaimer or onboarding screens runs one check
 * while shouldKeepChecking is set. That check clears the flag and consumes the stored event type.
 * On the UI dispatcher it then starts a new chat and navigates. A backgrounding event sets the
 * flag again.
 */
package com.torneren.android.app.application

import android.app.Activity
import android.app.Application
import com.torneren.android.app.support.events.AppStateEvent
import com.torneren.android.app.support.events.registerToEventBus
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.app.utils.DefaultActivityLifecycleCallbacks
import com.torneren.android.app.utils.INavigator
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.feature_df_onboarding.presentation.ChatManagerProvider
import com.torneren.android.feature_df_onboarding.ui.OnboardingConversationActivity
import com.torneren.android.feature_location_disclaimer.ui.LocationDisclaimerActivity
import com.torneren.android.feature_splash.SplashActivity
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

class OnboardingPendingLaunchManager(
    private val dispatchers: CoroutineDispatcherProvider,
    private val onboardingStore: OnboardingStore,
    private val navigator: INavigator,
    private val chatManagerProvider: ChatManagerProvider,
    private val app: Application
) : CoroutineScope, Application.ActivityLifecycleCallbacks by DefaultActivityLifecycleCallbacks() {

    /**
     * SupervisorJob keeps one failed launch from cancelling this scope for later launches.
     */
    override val coroutineContext: CoroutineContext by lazy {
        dispatchers.bg + SupervisorJob() + CoroutineName(LOG_TAG)
    }
    /**
     * Starts true so the first qualifying resume checks. Only a check clears it, and only
     * onAppBackground sets it again.
     */
    private var shouldKeepChecking: Boolean = true

    fun startMonitoring() {
        app.registerActivityLifecycleCallbacks(this)
        registerToEventBus()
    }

    override fun onActivityPreResumed(activity: Activity) {
        if (shouldKeepChecking &&
            activity is HTVActivity &&
            activity !is SplashActivity &&
            activity !is LocationDisclaimerActivity &&
            activity !is OnboardingConversationActivity
        ) {
            checkIfHasPendingConversationEventToLaunch(activity)
        }
    }

    @Subscribe
    fun onAppBackground(event: AppStateEvent.OnAppBackgroundedEvent) {
        shouldKeepChecking = true
    }

    private fun checkIfHasPendingConversationEventToLaunch(
        activity: HTVActivity
    ) {
        Timber.tag(LOG_TAG)
            .i("checking if there's a pending DialogFlow event received previously in a silent push that we should launch.")
        // Cleared before reading the store, so later resumes in this foreground session skip the
        // check even when nothing was pending.
        shouldKeepChecking = false
        val conversationEventType = onboardingStore.pendingOnboardEventType
        when (conversationEventType.isBlank()) {
            true -> return
            false -> {
                // Emptying the store consumes the event, so it is launched at most once.
                onboardingStore.pendingOnboardEventType = ""
                Timber.tag(LOG_TAG)
                    .i("preparing to show Onboarding screen")
                launch(dispatchers.ui) {
                    val chatManager = chatManagerProvider.initializeNewChatManager()

                    chatManager.startChat()

                    // short pause after starting the chat before opening the onboarding screen
                    delay(500)

                    // conversationEventType was read before the store was emptied, so it still
                    // holds the pending value here.
                    navigator.startOnboardingConversationActivity(activity, conversationEventType)
                }
            }
        }
    }
}

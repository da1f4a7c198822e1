/*
 * Shows the splash layout and ties the view model's splash timer to when the screen is visible.
 * The timer starts in onStart and is cancelled in onStop, so leaving and returning starts it
 * again. When the view model fires one of its events, the activity opens the main or onboarding
 * screen and finishes.
 */
package com.torneren.android.feature_splash

import android.os.Bundle
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.utils.doOnChange
import org.koin.androidx.viewmodel.ext.android.viewModel

class SplashActivity : HTVActivity() {

    private val splashViewModel: SplashViewModel by viewModel()

    override val shouldHaveCCPAButton: Boolean = false
    override val shouldRegisterToInAppMessages: Boolean = false
    override val mobileAdhesionAdContainerId: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        observeViewModel()
    }

    override fun onStart() {
        super.onStart()
        splashViewModel.onSplashShown()
    }

    override fun onStop() {
        // Cancelled before super.onStop so the timer cannot keep running while the splash is
        // hidden.
        splashViewModel.onSplashGone()
        super.onStop()
    }

    private fun observeViewModel() {
        doOnChange(splashViewModel.launchMainActivityEvent) {
            launchMainActivity()
        }

        doOnChange(splashViewModel.launchOnboardingConversationEvent) {
            launchOnboardingConversationActivity()
        }
    }

    private fun launchMainActivity() {
        navigator.startMainActivity(this)
        finish(false)
    }

    private fun launchOnboardingConversationActivity() {
        navigator.startOnboardingConversationActivity(this)
        finish()
    }
}

package com.torneren.android.app.application

/**
 * Onboarding state kept across launches: whether the walkthrough chat is done, and a DialogFlow
 * event received by silent push that still has to be shown (blank when none).
 */
interface OnboardingStore {
    var pendingOnboardEventType: String
    var skipWalkthrough: Boolean
}

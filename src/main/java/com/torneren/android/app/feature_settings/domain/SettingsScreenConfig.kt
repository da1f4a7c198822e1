package com.torneren.android.app.feature_settings.domain

/** Which entries the settings screen offers. */
data class SettingsScreenConfig(
    val showSendTips: Boolean,
    val showBugReport: Boolean,
    /** The API environment picker, for debuggable builds only. */
    val showApiModeSelection: Boolean
)

/*
 * Declares the Koin definitions for the settings screen, binding four types to factory objects
 * that build them.
 */
package com.torneren.android.app.di

import com.torneren.android.app.feature_settings.domain.GetBugReportEmailInfo
import com.torneren.android.app.feature_settings.domain.GetSendTipsEmailInfo
import com.torneren.android.app.feature_settings.domain.GetSettingsScreenConfig
import com.torneren.android.app.feature_settings.presentation.SettingsViewModel
import org.koin.dsl.ModuleDeclaration

/**
 * Each entry is a factory, so every lookup builds a fresh instance instead of sharing one, and the
 * explicit type argument is the type callers must request.
 */
internal val settingsModuleDeclaration: ModuleDeclaration = {
    factory<GetSettingsScreenConfig>(definition = SettingsScreenConfigFactory)
    factory<GetBugReportEmailInfo>(definition = BugReportEmailInfoFactory)
    factory<GetSendTipsEmailInfo>(definition = SendTipsEmailInfoFactory)
    factory<SettingsViewModel>(definition = SettingsViewModelFactory)
}

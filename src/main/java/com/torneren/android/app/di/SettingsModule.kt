package com.torneren.android.app.di

import com.torneren.android.app.feature_settings.domain.GetBugReportEmailInfo
import com.torneren.android.app.feature_settings.domain.GetSendTipsEmailInfo
import com.torneren.android.app.feature_settings.domain.GetSettingsScreenConfig
import com.torneren.android.app.feature_settings.presentation.SettingsViewModel
import org.koin.dsl.module

internal val settingsModule = module {
    factory { GetSettingsScreenConfig() }
    factory { GetBugReportEmailInfo() }
    factory { GetSendTipsEmailInfo() }
    // factory gives each injection a new SettingsViewModel. Every get() resolves from the loaded
    // modules, so each of these dependencies must be declared in a listed module.
    factory {
        SettingsViewModel(
            getSettingsScreenConfig = get(),
            getBugReportEmailInfo = get(),
            getSendTipsEmailInfo = get(),
            dispatcher = get(),
            ioDispatcher = get(),
            cookieStore = get(),
            cookieController = get(),
            locationRepository = get()
        )
    }
}

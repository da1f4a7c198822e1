/*
 * Decides which settings entries to show. Each e-mail entry shows only when its config address is
 * non-blank, and the API picker shows only when the installed app is marked debuggable.
 */
package com.torneren.android.app.feature_settings.domain

import android.content.Context
import android.content.pm.ApplicationInfo
import com.torneren.android.app.application.appconfig.AppConfigManager

class GetSettingsScreenConfig(
    private val context: Context,
    private val appConfigManager: AppConfigManager
) {
    fun execute(): SettingsScreenConfig {
        val appConfig = appConfigManager.getAppConfig()
        return SettingsScreenConfig(
            showSendTips = !appConfig.tips_email.isNullOrBlank(),
            showBugReport = !appConfig.bug_report_email.isNullOrBlank(),
            showApiModeSelection = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        )
    }
}

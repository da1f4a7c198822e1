/*
 * Builds the prefilled problem-report e-mail. The address comes from the app config, the subject
 * names the app, and the body carries the app version, the Android release and the device maker
 * and model.
 */
package com.torneren.android.app.feature_settings.domain

import android.content.Context
import android.os.Build
import com.torneren.android.app.R
import com.torneren.android.app.application.GetAppInformation
import com.torneren.android.app.application.appconfig.AppConfigManager

class GetBugReportEmailInfo(
    private val context: Context,
    private val getAppInformation: GetAppInformation,
    private val appConfigManager: AppConfigManager
) {
    /** The app and device go into the report, so the station can tell where a problem occurs. */
    fun execute(): EmailInfo {
        val app = getAppInformation.execute()
        // The address is "" when the config has none; the settings screen hides this entry in that
        // case, because its flag checks the same field.
        return EmailInfo(
            address = appConfigManager.getAppConfig().bug_report_email.orEmpty(),
            subject = context.getString(R.string.settings_bug_report_subject, app.name),
            body = context.getString(
                R.string.settings_bug_report_body, app.version, Build.VERSION.RELEASE, "${Build.MANUFACTURER} ${Build.MODEL}"
            )
        )
    }
}

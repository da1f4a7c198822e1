/*
 * Builds the prefilled news-tip e-mail from the config's tips address and a fixed subject, leaving
 * the body empty through EmailInfo's default.
 */
package com.torneren.android.app.feature_settings.domain

import android.content.Context
import com.torneren.android.app.R
import com.torneren.android.app.application.appconfig.AppConfigManager

class GetSendTipsEmailInfo(
    private val context: Context,
    private val appConfigManager: AppConfigManager
) {
    fun execute(): EmailInfo = EmailInfo(
        address = appConfigManager.getAppConfig().tips_email.orEmpty(),
        subject = context.getString(R.string.settings_send_tips_subject)
    )
}

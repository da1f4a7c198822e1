package com.torneren.android.feature_location_disclaimer.domain

import android.content.Context
import com.torneren.android.app.R
import com.torneren.android.app.application.appconfig.AppConfigManager

class GetLocationDisclaimerInfo(
    private val context: Context,
    private val appConfigManager: AppConfigManager
) {
    /** The background variant also tells the user to allow location all the time. */
    fun execute(needBgPermission: Boolean): LocationDisclaimerInfo = LocationDisclaimerInfo(
        title = context.getString(R.string.location_disclaimer_title),
        message = context.getString(
            if (needBgPermission) R.string.location_disclaimer_message_background else R.string.location_disclaimer_message
        ),
        // -1 when the config names no version, as the onboarding chat does.
        version = appConfigManager.getAppConfig().location_disclaimer_version ?: -1
    )
}

package com.torneren.android.app.feature_cream

import com.torneren.android.app.application.appconfig.AppConfigManager

/** The station's video recommendations URL from the app config ("" when it has none). */
class GetCREamUrl(private val appConfigManager: AppConfigManager) {

    fun execute(): String = appConfigManager.getAppConfig().cream_url.orEmpty()
}

package com.torneren.android.app.feed.views.utilitymap

import com.elnefen.magnumapi.network.model.config.ViciniConfig
import com.torneren.android.app.application.appconfig.AppConfigManager

/** The utility map settings of the current app config; null when the station has none. */
class GetViciniConfig(private val appConfigManager: AppConfigManager) {
    fun execute(): ViciniConfig? = appConfigManager.getAppConfig().vicini
}

package com.torneren.android.app.application.appconfig

import com.elnefen.magnumapi.network.model.config.AppConfig

/**
 * Holds the current app config: the baked default until a stored or fetched one replaces it.
 */
interface AppConfigManager {
    fun getAppConfig(): AppConfig

    /** Loads the config and starts fetching a fresh one; each new config is posted as a sticky AppConfigUpdatedEvent. */
    fun initialize()
}

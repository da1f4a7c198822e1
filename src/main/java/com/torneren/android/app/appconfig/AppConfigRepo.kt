package com.torneren.android.app.appconfig

import com.elnefen.magnumapi.network.model.config.AppConfig

interface AppConfigRepo {
    /** The newest config on the device: the last one fetched, else the one baked into the app. */
    fun getLocalAppConfig(): AppConfig

    /** Fetches the config from the API and keeps it on the device; null when the fetch fails. */
    suspend fun fetchRemoteAppConfig(): AppConfig?
}

/*
 * Keeps the app config in memory, filling it on first read from device storage or else the baked
 * JSON, and replacing both the memory and the stored copy after each successful API fetch.
 */
package com.torneren.android.app.appconfig

import com.elnefen.magnumapi.network.getOrNull
import com.elnefen.magnumapi.network.model.config.AppConfig
import com.torneren.android.app.appconfig.sources.AppConfigBakedJsonSource
import com.torneren.android.app.appconfig.sources.AppConfigDeviceStorageSource
import com.torneren.android.app.data.network.Api

class AppConfigRepoImpl(
    private val bakedSource: AppConfigBakedJsonSource,
    private val api: Api,
    private val deviceStorageSource: AppConfigDeviceStorageSource
) : AppConfigRepo {

    /**
     * Volatile, so a config set by a fetch on a background thread is seen by later reads on other
     * threads.
     */
    @Volatile
    private var current: AppConfig? = null

    override fun getLocalAppConfig(): AppConfig =
        current ?: (deviceStorageSource.read() ?: bakedSource.read()).also { current = it }

    override suspend fun fetchRemoteAppConfig(): AppConfig? =
        api.getAppConfig().getOrNull()?.also {
            current = it
            deviceStorageSource.save(it)
        }
}

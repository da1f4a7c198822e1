package com.torneren.android.app.appconfig

import com.elnefen.magnumapi.network.model.config.AppConfig
import com.torneren.android.app.ads_analytics.IAnalyticsService
import com.torneren.android.app.application.appconfig.AppConfigManager
import com.torneren.android.app.support.events.AppConfigUpdatedEvent
import com.torneren.android.app.support.events.postStickyEvent
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import timber.log.Timber

class AppConfigManagerImpl(
    private val appConfigRepo: AppConfigRepo,
    private val analyticsService: IAnalyticsService
) : AppConfigManager, CoroutineScope {

    override val coroutineContext: CoroutineContext by lazy {
        Dispatchers.IO + SupervisorJob() + CoroutineName(LOG_TAG)
    }

    override fun getAppConfig(): AppConfig = appConfigRepo.getLocalAppConfig()

    /**
     * Publishes the config on the device at once, so start-up never waits on the network, then
     * publishes the API's config when it arrives.
     */
    override fun initialize() {
        publish(appConfigRepo.getLocalAppConfig())
        launch {
            val fetched = appConfigRepo.fetchRemoteAppConfig()
            if (fetched != null) {
                publish(fetched)
            } else {
                Timber.tag(LOG_TAG).w("Could not fetch the app config; keeping the one on the device.")
            }
        }
    }

    private fun publish(appConfig: AppConfig) {
        analyticsService.init(appConfig)
        // Sticky, so subscribers that register later still get the current config.
        postStickyEvent(AppConfigUpdatedEvent(appConfig))
    }
}

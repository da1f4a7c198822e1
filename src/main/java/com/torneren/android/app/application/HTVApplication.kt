/*
 * Base class for the application object: it is a coroutine scope on the injected background
 * dispatcher and exposes Koin-injected helpers. The current app config is read through the config
 * manager on every access.
 */
package com.torneren.android.app.application

import android.app.Application
import com.elnefen.magnumapi.network.model.config.AppConfig
import com.torneren.android.app.application.appconfig.AppConfigManager
import com.torneren.android.app.ccpa.CCPARepository
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.app.utils.location.FusedLocationApiHelper
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import org.koin.android.ext.android.inject

abstract class HTVApplication : Application(), CoroutineScope {

    protected val dispatchers: CoroutineDispatcherProvider by inject()
    protected val appConfigManager: AppConfigManager by inject()
    val appInstanceFusedLocationHelper: FusedLocationApiHelper by inject()
    val ccpaRepository: CCPARepository by inject()

    /**
     * Lazy so the injected dispatchers are resolved only on first use; the SupervisorJob keeps one
     * failing child from cancelling its siblings.
     */
    override val coroutineContext: CoroutineContext by lazy {
        dispatchers.bg + SupervisorJob() + CoroutineName(LOG_TAG)
    }

    val appConfig: AppConfig
        get() = appConfigManager.getAppConfig()

    abstract fun hasBrazeSupport(): Boolean
}

/*
 * Keeps the latest header and alert data fetched from the API and republishes it as a sticky
 * event. initialize attaches a ticker to the process lifecycle and registers for events. An
 * ApiConfigEvent or triggerUpdate starts the ticker, whose ticks call updateFromServer. A fetched
 * result is stored and posted only when it differs from the cache, and its reload value then sets
 * the ticker delay.
 */
package com.torneren.android.app.application

import androidx.lifecycle.ProcessLifecycleOwner
import com.elnefen.magnumapi.network.Success
import com.elnefen.magnumapi.network.model.data.HeaderAlertsData
import com.torneren.android.app.data.IHeaderLoader
import com.torneren.android.app.data.network.Api
import com.torneren.android.app.support.events.ApiConfigEvent
import com.torneren.android.app.support.events.HeaderDataUpdatedEvent
import com.torneren.android.app.support.events.postStickyEvent
import com.torneren.android.app.support.events.registerToEventBus
import com.torneren.android.app.utils.LifecycleAwareTicker
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

class HeaderLoader : IHeaderLoader, CoroutineScope {

    /**
     * Null until the first successful fetch; only onNewHeader writes it.
     */
    override var cachedData: HeaderAlertsData? = null
        private set

    override val coroutineContext: CoroutineContext by lazy {
        Dispatchers.Default + SupervisorJob() + CoroutineName(LOG_TAG)
    }

    private val ticker: LifecycleAwareTicker by lazy {
        LifecycleAwareTicker(60_000L, tickListener = ::updateFromServer)
    }

    override fun initialize() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(ticker)
        registerToEventBus()
    }

    @Subscribe
    fun onApiConfigEvent(event: ApiConfigEvent) {
        triggerUpdate()
    }

    override fun triggerUpdate() {
        ticker.start()
    }

    /**
     * Non-success results are ignored and leave the cache unchanged; the tick count is not used.
     */
    private fun updateFromServer(tick: Int) {
        launch {
            Timber.tag(LOG_TAG)
            Timber.i("Getting new Header")
            val result = Api.instance.getHeader()
            when {
                result is Success -> {
                    result.data.let {
                        // Change is detected by comparing hash codes, so a response whose hash
                        // equals the cached one's posts nothing.
                        if (cachedData == null || it.hashCode() != cachedData.hashCode()) {
                            onNewHeader(it)
                        }
                    }
                }
            }
        }
    }

    private fun onNewHeader(newHeaderData: HeaderAlertsData) {
        Timber.tag(LOG_TAG)
        Timber.i("Got new header")
        cachedData = newHeaderData

        postStickyEvent(HeaderDataUpdatedEvent(newHeaderData))
        (cachedData?.alertbar?.reload?.takeIf { it > 0 } ?: 60).let {
            ticker.delayMs = it * 1_000L
        }
    }
}

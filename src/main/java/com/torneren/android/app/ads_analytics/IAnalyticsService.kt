package com.torneren.android.app.ads_analytics

import com.elnefen.magnumapi.network.model.config.AppConfig
import com.elnefen.magnumapi.network.model.data.Meta

/**
 * The one entry point for screen views and events; implementations fan them out to the trackers.
 */
interface IAnalyticsService {
    /** When the app started, in epoch milliseconds; boot timings are measured from it. */
    var startTime: Long

    fun init(config: AppConfig)

    fun sendCampaign(screenName: String, referrerUrl: String)

    fun sendScreenView(meta: Meta?, dataType: String?, coid: String?, isFromBanner: Boolean = false)

    fun sendScreenView(meta: Meta?, screenName: String, dataType: String?, coid: String?)

    fun sendTiming(category: String, timing: Long, name: String)

    fun sendEvent(meta: Meta?, analyticsInfo: AnalyticsInfo)

    fun sendEvent(screenName: String, analyticsInfo: AnalyticsInfo)

    fun sendMapEvent(meta: Meta?, analyticsInfo: AnalyticsInfo, entityType: String?, coid: String?)
}

/*
 * Routes app analytics calls to Google Analytics, Firebase and Parsely, and derives a screen name
 * from the page Meta when callers don't pass one. Screen views are the only calls that reach all
 * three services: the page URL goes to Parsely, and the same meta, screen name, data type and coid
 * go to both the Google Analytics and Firebase services. Events, timings, campaigns and map events
 * go to Google Analytics alone, and init configures only that service. A null Meta stops screen
 * views and map events with a logged error, while events still go out under an empty screen name.
 */
package com.torneren.android.app.ads_analytics

import com.elnefen.magnumapi.network.model.config.AppConfig
import com.elnefen.magnumapi.network.model.data.Meta
import com.torneren.android.app.ads_analytics.firebase.FirebaseAnalyticsManager
import com.torneren.android.app.ads_analytics.ga.GoogleAnalyticsService
import com.torneren.android.app.application.AppConstants
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.app.utils.kotlinextensions.changeUrlHostTo
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

class AnalyticsService(dispatchers: CoroutineDispatcherProvider,
                       private val googleAnalyticsService: GoogleAnalyticsService,
                       private val firebaseAnalyticsManager: FirebaseAnalyticsManager)
    : IAnalyticsService, CoroutineScope {
    override var startTime = 0L
    
    override fun init(config: AppConfig) {
        googleAnalyticsService.init(config)
    }
    
    override fun sendCampaign(screenName: String, referrerUrl: String) {
        googleAnalyticsService.sendCampaign(screenName, referrerUrl)
    }
    
    override fun sendScreenView(meta: Meta?, dataType: String?, coid: String?, isFromBanner: Boolean) {
        // Banner views get AppConstants.ANALYTICS_SCREENNAME_BANNER_SUFFIX appended to the derived
        // name, so they are counted apart from the page itself.
        val screenName = if (isFromBanner)
            "${getScreenNameFromMeta(meta).orEmpty()}${AppConstants.ANALYTICS_SCREENNAME_BANNER_SUFFIX}"
        else
            getScreenNameFromMeta(meta).orEmpty()
        sendScreenView(meta, screenName, dataType, coid)
    }
    
    override fun sendScreenView(meta: Meta?, screenName: String, dataType: String?, coid: String?) {
        // With no meta, nothing is sent to any service, so a banner call with a null meta also
        // ends here.
        if(meta == null) {
            Timber.tag(LOG_TAG).e(null as Throwable?, "Error sending screenview: meta is null!")
            return
        }
        ParselyWrapper.trackUrl(getParselyUrl(meta.url, meta.sourceSite))
        
        googleAnalyticsService.sendScreenView(meta, screenName, dataType, coid)
        
        firebaseAnalyticsManager.sendScreenView(meta, screenName, dataType, coid)
    }
    
    override fun sendTiming(category: String, timing: Long, name: String) {
        googleAnalyticsService.sendTiming(category, timing, name)
    }
    
    override fun sendEvent(meta: Meta?, analyticsInfo: AnalyticsInfo) {
        // Unlike screen views, a null meta still sends the event, with an empty screen name.
        sendEvent(getScreenNameFromMeta(meta).orEmpty(), analyticsInfo)
    }
    
    override fun sendEvent(screenName: String, analyticsInfo: AnalyticsInfo) {
        googleAnalyticsService.sendEvent(screenName, analyticsInfo)
    }
    
    override fun sendMapEvent(
            meta: Meta?,
            analyticsInfo: AnalyticsInfo,
            dataType: String?,
            coid: String?
    ) {
        if(meta == null) {
            Timber.tag(LOG_TAG).e(null as Throwable?, "Error sending map event: meta is null!")
            return
        }
        val screenName = getScreenNameFromMeta(meta).orEmpty()
        
        googleAnalyticsService.sendMapEvent(meta, screenName, analyticsInfo, dataType, coid)
    }
    
    // National desk content is tracked under the local station host
    private fun getParselyUrl(url: String?, sourceSite: String?): String {
        return when {
            // Parsely receives an empty string when the URL is null or blank, and any other site
            // keeps its URL unchanged.
            url.isNullOrBlank() -> ""
            sourceSite == "htv-national-desk" -> url.changeUrlHostTo("www.station.example")
            else -> url
        }
    }
    
    private fun getScreenNameFromMeta(meta: Meta?): String? {
        meta?:return ""
        // The order of precedence is analytics_screenname, then analytics_cat prefixed with a
        // slash, then empty. For example, a null screenname and the cat "sports" give "/sports".
        return if (meta.analytics_screenname.isNullOrEmpty()) {
            
            if (meta.analytics_cat.isNullOrEmpty()) {
                ""
            } else {
                "/" + meta.analytics_cat!!
            }
            
        } else {
            meta.analytics_screenname
        }
    }
    
    override val coroutineContext: CoroutineContext = dispatchers.bg
}

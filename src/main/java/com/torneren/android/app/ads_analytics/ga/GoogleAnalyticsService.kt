package com.torneren.android.app.ads_analytics.ga

import android.content.Context
import android.net.Uri
import androidx.core.os.bundleOf
import com.elnefen.magnumapi.network.model.config.AppConfig
import com.elnefen.magnumapi.network.model.data.Meta
import com.google.firebase.analytics.FirebaseAnalytics
import com.torneren.android.app.ads_analytics.AnalyticsInfo
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.app.utils.StationResourceResolver
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Google Analytics hits (page views, events, timings, campaigns), sent as Google Analytics 4
 * events through the Google Analytics for Firebase SDK (the Google Analytics SDK's own classes are
 * in play-services-analytics-impl, which is not served). Each hit carries the station's site key.
 */
class GoogleAnalyticsService(
    dispatchers: CoroutineDispatcherProvider,
    stationResourceResolver: StationResourceResolver,
    context: Context
) : CoroutineScope {

    override val coroutineContext: CoroutineContext = dispatchers.bg

    private val analytics = FirebaseAnalytics.getInstance(context)
    private val siteKey = context.getString(stationResourceResolver.siteKeyResId)

    // The station's web domain, for the page location of screens that have no URL of their own.
    private var domain: String? = null

    fun init(config: AppConfig) {
        domain = config.domain
    }

    /** The utm parameters of the URL the app was opened with name the campaign. */
    fun sendCampaign(screenName: String, referrerUrl: String) {
        val uri = Uri.parse(referrerUrl)
        send(
            FirebaseAnalytics.Event.CAMPAIGN_DETAILS, screenName,
            FirebaseAnalytics.Param.SOURCE to uri.getQueryParameter("utm_source"),
            FirebaseAnalytics.Param.MEDIUM to uri.getQueryParameter("utm_medium"),
            FirebaseAnalytics.Param.CAMPAIGN to uri.getQueryParameter("utm_campaign"),
            "campaign_url" to referrerUrl
        )
    }

    fun sendScreenView(meta: Meta, screenName: String, dataType: String?, coid: String?) {
        send(
            "page_view", screenName,
            "page_location" to (meta.url ?: domain?.let { "$it$screenName" }),
            FirebaseAnalytics.Param.CONTENT_TYPE to dataType,
            FirebaseAnalytics.Param.ITEM_ID to coid
        )
    }

    fun sendTiming(category: String, timing: Long, name: String) {
        send("timing_complete", null, "event_category" to category, "name" to name, FirebaseAnalytics.Param.VALUE to timing)
    }

    fun sendEvent(screenName: String, info: AnalyticsInfo) {
        send(eventName(info.category), screenName, *info.params())
    }

    fun sendMapEvent(meta: Meta, screenName: String, info: AnalyticsInfo, dataType: String?, coid: String?) {
        send(
            eventName(info.category), screenName, *info.params(),
            "page_location" to meta.url,
            FirebaseAnalytics.Param.CONTENT_TYPE to dataType,
            FirebaseAnalytics.Param.ITEM_ID to coid
        )
    }

    private fun AnalyticsInfo.params() = arrayOf(
        "action" to action, "label" to label, FirebaseAnalytics.Param.VALUE to value,
        "video_uuid" to uuid, "title" to title
    )

    // Event names allow only letters, digits and underscores, at most 40 of them.
    private fun eventName(category: String) = category.replace(Regex("[^A-Za-z0-9_]"), "_").take(40)

    /** Null values are left out; the hit is logged off the calling thread. */
    private fun send(event: String, screenName: String?, vararg params: Pair<String, Any?>) {
        val bundle = bundleOf(
            *(params.toList() + ("screen_name" to screenName) + ("market_name" to siteKey))
                .filter { it.second != null }.toTypedArray()
        )
        Timber.tag(LOG_TAG).d("Sending Google Analytics hit: $event with params $bundle")
        launch { analytics.logEvent(event, bundle) }
    }
}

/*
 * Sends Firebase Analytics events and builds screen-view events that carry custom dimensions.
 * sendEvent forwards a ready FirebaseEvent. sendScreenView gathers dimension values from the meta,
 * screen name, data type and content id, drops the empty ones, and puts the rest into a Bundle
 * keyed by each dimension's name before logging it as a ScreenView. The Firebase instance and the
 * site key are read once, at construction, from the given context.
 */
package com.torneren.android.app.ads_analytics.firebase

import android.content.Context
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import com.elnefen.magnumapi.network.model.data.Meta
import com.torneren.android.app.ads_analytics.firebase.FirebaseAnalyticsDimension.AllCollections
import com.torneren.android.app.ads_analytics.firebase.FirebaseAnalyticsDimension.Coid
import com.torneren.android.app.ads_analytics.firebase.FirebaseAnalyticsDimension.HitTimestamp
import com.torneren.android.app.ads_analytics.firebase.FirebaseAnalyticsDimension.MarketName
import com.torneren.android.app.ads_analytics.firebase.FirebaseAnalyticsDimension.MediaType
import com.torneren.android.app.ads_analytics.firebase.FirebaseAnalyticsDimension.PrimaryCollection
import com.torneren.android.app.ads_analytics.firebase.FirebaseAnalyticsDimension.PublishDate
import com.torneren.android.app.ads_analytics.firebase.FirebaseAnalyticsDimension.ScreenName
import com.torneren.android.app.ads_analytics.firebase.FirebaseAnalyticsDimension.SectionName
import com.torneren.android.app.ads_analytics.firebase.FirebaseAnalyticsDimension.SourceSite
import com.torneren.android.app.ads_analytics.firebase.FirebaseAnalyticsDimension.SubsectionName
import com.torneren.android.app.application.AppConstants
import com.torneren.android.app.utils.HtvDateUtils
import com.torneren.android.app.utils.StationResourceResolver
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import timber.log.Timber
import java.util.Date
import java.util.Locale

private const val DATE_TIMEZONE = "UTC"

/**
 * No zone suffix is written, so the timestamp is read as being in the DATE_TIMEZONE zone above.
 */
private const val DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss"

class FirebaseAnalyticsManager(
    stationResourceResolver: StationResourceResolver,
    appContext: Context
) {
    private val firebaseAnalytics = FirebaseAnalytics.getInstance(appContext)
    /**
     * The key is resolved once and sent as MarketName on every screen view.
     */
    private val siteKey = appContext.getString(stationResourceResolver.siteKeyResId)

    fun sendEvent(event: FirebaseEvent) {
        Timber.tag(LOG_TAG).d("Sending FirebaseAnalytics event: ${event.name} with params ${event.params}")

        firebaseAnalytics.logEvent(event.name, event.params)
    }

    fun sendScreenView(meta: Meta, screenName: String, dataType: String?, coid: String?) {
        // The spread turns the list of name-to-value pairs into bundleOf's vararg, so every bundle
        // value is a String.
        val screenView = FirebaseEvent.ScreenView(
            bundleOf(
                *createFirebaseCustomDimensions(screenName, meta, dataType, coid)
                        .map { it.key.name to it.value }
                        .toTypedArray()
            )
        )

        Timber.tag(LOG_TAG).d("Sending FirebaseAnalytics screenview with params ${screenView.params}")

        firebaseAnalytics.logEvent(screenView.name, screenView.params)
    }

    private fun createFirebaseCustomDimensions(
        screenName: String,
        meta: Meta,
        dataType: String?,
        coid: String?
    ): Map<FirebaseAnalyticsDimension, String> {

        val now = Date()
        // This is the send time, not the content time.
        val metaTimestamp = HtvDateUtils.getDateInFormat(now, DATE_TIMEZONE, DATE_FORMAT)

        // Missing navigation levels are filled from the top as "undefined"
        val navContext = meta.nav_context
        // For example, nav_context ["news", "local"] gives primary undefined, section news and
        // subsection local. A null list, an empty one or one with more than three entries sets all
        // three to undefined.
        val (primary, section, subsection) = when (navContext?.size) {
            3 -> Triple(navContext[0], navContext[1], navContext[2])
            2 -> Triple(AppConstants.ANALYTICS_VALUE_UNDEFINED, navContext[0], navContext[1])
            1 -> Triple(AppConstants.ANALYTICS_VALUE_UNDEFINED, AppConstants.ANALYTICS_VALUE_UNDEFINED, navContext[0])
            else -> Triple(AppConstants.ANALYTICS_VALUE_UNDEFINED, AppConstants.ANALYTICS_VALUE_UNDEFINED, AppConstants.ANALYTICS_VALUE_UNDEFINED)
        }

        // Locale.US keeps the uppercasing independent of the device language.
        val dataTypeUpper = dataType?.uppercase(Locale.US)

        // Each null or empty value is removed, so that dimension is left out of the bundle rather
        // than sent blank. For all_collections, percent-encoded commas are turned back into plain
        // commas first.
        val dataMap = mapOf(
            ScreenName to screenName,
            MediaType to dataTypeUpper,
            MarketName to siteKey,
            Coid to coid,
            HitTimestamp to metaTimestamp,
            SourceSite to meta.sourceSite,
            PublishDate to meta.publishDate,
            PrimaryCollection to primary,
            SectionName to section,
            SubsectionName to subsection,
            AllCollections to meta.all_collections?.replace("%2C", ",")
        )
            .filter { it.value.isNullOrEmpty().not() }
            .mapValues { it.value }

        val resultMap = mutableMapOf<FirebaseAnalyticsDimension, String>()

        // The filter already removed nulls, so the fallback only narrows the type to String.
        for (item in dataMap)
            resultMap[item.key] = item.value ?: ""

        return resultMap
    }
}

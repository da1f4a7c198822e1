/*
 * Turns an incoming link into one navigation call. handleAppLink first reports any campaign
 * parameters, then reduces the URI to a path, splits it into non-blank segments and routes on the
 * first one. Content, weather and permission links are handled directly, while menu links are
 * matched against the current app config's menu and opened by menu type. The config is read
 * through the supplied function on each call, so a newer config applies without rebuilding the
 * solver.
 */
package com.torneren.android.app.application.deeplink

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import com.elnefen.android.hub.androidutils.permissions.hasLocationAndBackgroundLocationPermissions
import com.elnefen.magnumapi.network.model.config.AppConfig
import com.elnefen.magnumapi.network.model.config.MenuItem
import com.elnefen.magnumapi.network.model.config.MenuType
import com.elnefen.magnumapi.network.model.content.support.MediaStub
import com.elnefen.magnumapi.network.model.type.ContentType
import com.google.firebase.analytics.FirebaseAnalytics
import com.torneren.android.app.ads_analytics.firebase.FirebaseAnalyticsManager
import com.torneren.android.app.ads_analytics.firebase.FirebaseEvent
import com.torneren.android.app.application.AppConstants
import com.torneren.android.app.application.permissions.PermissionsActivity
import com.torneren.android.app.feed.custom.CustomFeedActivity
import com.torneren.android.app.utils.DeeplinkSolver
import com.torneren.android.app.utils.INavigator
import com.torneren.android.app.utils.MenuItemFinder
import com.torneren.android.app.utils.getPathFromDeeplink
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.app.utils.location.FusedLocationApiHelper
import com.torneren.android.feature_search.ui.SearchActivity
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 * Opens the screen of an app link. Links are paths such as "mainfeed", "content/video/123",
 * "content/article/123/content-map", "native/weather/radar", "alerts" or "locationpermission",
 * given bare, under the app's scheme ("station://native/weather") or on the station's website.
 * Anything unknown opens the main feed.
 */
class DeeplinkSolverImpl(
    private val locationHelper: FusedLocationApiHelper,
    private val appConfigMethod: () -> AppConfig?,
    private val firebaseAnalyticsManager: FirebaseAnalyticsManager
) : DeeplinkSolver, KoinComponent {

    /**
     * Resolved through Koin on first use rather than passed in like the other dependencies.
     */
    private val navigator: INavigator by inject()

    override fun handleAppLink(activity: Activity, uri: Uri?, intent: Intent) {
        Timber.tag(LOG_TAG).i("handleAppLink: $uri")
        // Runs before routing, so campaign data is reported even when the link falls back to the
        // main feed.
        sendCampaignDetails(uri, intent)
        // A null URI gives an empty path, which has no segments and so opens the main feed.
        val path = uri?.let { pathOf(it) }.orEmpty()
        // Blank pieces from leading, trailing or doubled slashes are dropped, so
        // "content//video/123/" gives [content, video, 123].
        val segments = path.split('/').filter { it.isNotBlank() }
        when (segments.firstOrNull()) {
            AppConstants.DEEPLINK_CONTENT_PATH_START -> openContent(activity, segments)
            // Menu links keep the full path for matching against menu entries, plus the segments
            // after the prefix for nested weather links.
            AppConstants.DEEPLINK_MENU_PATH_START -> openNativeScreen(activity, path, segments.drop(1))
            AppConstants.DEEPLINK_WEATHER_RADAR_START -> openWeather(activity, segments)
            AppConstants.DEEPLINK_WEATHER_ALERTS_START -> navigator.startWeatherAlertsActivity(activity)
            AppConstants.DEEPLINK_LOCATION_PERMISSIONS -> openLocationPermission(activity)
            else -> navigator.startMainActivity(activity)
        }
    }

    /**
     * Asks for location over the main feed, where the user lands after it. With the permissions
     * already given but location turned off on the device, the device's location settings open.
     */
    private fun openLocationPermission(activity: Activity) {
        navigator.startMainActivity(activity)
        // With both permissions granted but location services off, asking again would not help, so
        // the device setting opens; a missing permission goes to the disclaimer flow instead.
        if (hasLocationAndBackgroundLocationPermissions(activity) && !locationHelper.isLocationEnabled()) {
            activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        } else {
            navigator.startLocationDisclaimerActivityForResult(
                activity, PermissionsActivity.REQUEST_CALL_DISCLAIMER_ACTIVITY_FOR_GENERIC, true
            )
        }
    }

    /** Website links carry the path in the URL path; other links after the scheme. */
    private fun pathOf(uri: Uri): String =
        if (uri.scheme == "http" || uri.scheme == "https") {
            uri.path.orEmpty().trim('/')
        } else {
            // Query and fragment are cleared first, so utm parameters never end up in the path
            // segments.
            getPathFromDeeplink(uri.buildUpon().clearQuery().fragment(null).build().toString())
        }

    private fun openContent(activity: Activity, segments: List<String>) {
        // The id must be the third segment and an integer; "content/video/abc" or "content/video"
        // opens the main feed instead.
        val coid = segments.getOrNull(2)?.toIntOrNull() ?: return navigator.startMainActivity(activity)
        // A fourth segment equal to the map complement opens the utility map for the id, whatever
        // the type segment says.
        if (segments.getOrNull(3) == AppConstants.DEEPLINK_UTILITY_MAP_COMPLEMENT) {
            navigator.startUtilityMapActivity(activity, coid)
        } else {
            // Segment 1 exists because segment 2 did; it is matched to a ContentType name ignoring
            // case, and an unknown type is passed on as null.
            val type = ContentType.values().firstOrNull { it.name.equals(segments[1], ignoreCase = true) }
            navigator.startBrowseDetailActivity(activity, MediaStub(type = type, coid = coid))
        }
    }

    private fun openWeather(activity: Activity, segments: List<String>) {
        // Index 0 holds the radar start word both from handleAppLink and from openNativeScreen,
        // which passes the segments after the menu prefix, so index 1 is the word after it.
        if (segments.getOrNull(1) == AppConstants.DEEPLINK_WEATHER_RADAR_COMPLEMENT) {
            // The menu is read from the current config; with no config both the menu and the radar
            // URL passed on are null.
            val menu = appConfigMethod()?.menu
            navigator.startInteractiveRadar(activity, menu, MenuItemFinder.getFirstMenuItemOfType(menu, MenuType.radar)?.url)
        } else {
            navigator.startWeatherActivity(activity)
        }
    }

    /** "native/..." links open the menu entry that names the same link, else a weather screen. */
    private fun openNativeScreen(activity: Activity, path: String, rest: List<String>) {
        // A weather link nested under the menu prefix takes the weather route with the prefix
        // removed.
        if (rest.firstOrNull() == AppConstants.DEEPLINK_WEATHER_RADAR_START) return openWeather(activity, rest)
        val menu = appConfigMethod()?.menu
        // Matched against the full path, prefix included; no config or no matching entry opens the
        // main feed.
        val item = MenuItemFinder.getMenuItemWithMatchingDeeplink(menu, path)
            ?: return navigator.startMainActivity(activity)
        openMenuItem(activity, item, menu)
    }

    private fun openMenuItem(activity: Activity, item: MenuItem, menu: List<MenuItem>?) {
        when (item.type) {
            // An empty endpoint or "main" means the main feed; any other endpoint opens a custom
            // feed with that endpoint and the item's ad tag.
            MenuType.feed -> if (item.endpoint.isNullOrEmpty() || item.endpoint == "main") {
                navigator.startMainActivity(activity)
            } else {
                activity.startActivity(
                    Intent(activity, CustomFeedActivity::class.java)
                        .putExtra(AppConstants.BUNDLE_ARG_FEED_TYPE, item.endpoint)
                        .putExtra(AppConstants.BUNDLE_ARG_AD_TAG, item.ad_tag)
                )
            }
            MenuType.weather -> navigator.startWeatherActivity(activity)
            MenuType.radar -> navigator.startInteractiveRadar(activity, menu, item.url)
            MenuType.closings -> navigator.startClosingsActivity(activity)
            MenuType.nowcast -> navigator.startNowcastActivity(activity)
            // A missing title or URL is passed as an empty string rather than null.
            MenuType.link -> navigator.startWebViewActivity(activity, item.title.orEmpty(), item.url.orEmpty())
            MenuType.search -> activity.startActivity(
                Intent(activity, SearchActivity::class.java)
                    .putExtra(AppConstants.BUNDLE_ARG_APP_BAR_TITLE, item.title)
                    .putExtra(AppConstants.BUNDLE_ARG_AD_TAG, item.ad_tag)
            )
            MenuType.settings -> navigator.startSettingsActivity(activity)
            // A menu item without a type opens the main feed.
            null -> navigator.startMainActivity(activity)
        }
    }

    /** Links from campaigns (utm parameters, or a push's "cid") are reported to Firebase. */
    private fun sendCampaignDetails(uri: Uri?, intent: Intent) {
        val params = Bundle()
        // Query parameters are read only from hierarchical URIs, since getQueryParameter throws on
        // opaque ones.
        val query = uri?.takeIf { it.isHierarchical }
        query?.getQueryParameter("utm_source")?.let { params.putString(FirebaseAnalytics.Param.SOURCE, it) }
        query?.getQueryParameter("utm_medium")?.let { params.putString(FirebaseAnalytics.Param.MEDIUM, it) }
        query?.getQueryParameter("utm_campaign")?.let { params.putString(FirebaseAnalytics.Param.CAMPAIGN, it) }
        // The cid comes from the intent extras, not the URI, so it is reported even when the URI
        // is null.
        intent.getStringExtra("cid")?.let { params.putString(FirebaseAnalytics.Param.CAMPAIGN_ID, it) }
        // No event is sent when none of the four values is present.
        if (!params.isEmpty) firebaseAnalyticsManager.sendEvent(FirebaseEvent.CampaignDetails(params))
    }
}

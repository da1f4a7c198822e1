/*
 * Holds the string and number constants the app shares as keys and identifiers: preference keys,
 * bundle argument names, deeplink path segments, analytics categories, actions and labels, push
 * field names, content types and notification channel ids. Every member is a const val, so Kotlin
 * copies each value into the code that uses it at compile time, and that code must be recompiled
 * after a change. These strings name stored settings and data passed between screens, so changing
 * a value stops it matching anything already saved or sent under the old string.
 */
package com.torneren.android.app.application

object AppConstants {
    //App
    const val PREFS_APP_NAME = "com.torneren.android"

    //Content
    const val CONTENT_LISTICLE = "listicle"
    /**
     * The content type values are all lowercase single words; "livevideo" is its own value rather
     * than "video" with a suffix, so a check for equality with CONTENT_VIDEO does not match it.
     */
    const val CONTENT_ARTICLE = "article"
    const val CONTENT_GALLERY = "gallery"
    const val CONTENT_VIDEO = "video"
    const val CONTENT_LIVEVIDEO = "livevideo"

    //Deeplink
    const val DEEPLINK_MENU_PATH_START = "native"
    const val DEEPLINK_CONTENT_PATH_START = "content"
    const val DEEPLINK_MAIN_FEED_START = "mainfeed"
    const val DEEPLINK_UTILITY_MAP_COMPLEMENT = "content-map"
    const val DEEPLINK_LOCATION_PERMISSIONS = "locationpermission"
    const val DEEPLINK_WEATHER_ALERTS_START = "alerts"
    const val DEEPLINK_WEATHER_RADAR_START = "weather"
    const val DEEPLINK_WEATHER_RADAR_COMPLEMENT = "radar"

    // Endpoints
    const val ENDPOINT_CUSTOMFEED = "customfeed"

    //BUNDLE
    const val BUNDLE_ARG_UTILITY_MAP_SELECTED_ID = "utility_map_initially_selected_id"
    const val BUNDLE_ARG_HURRICANE_MEDIA = "hurricaneMedia"
    const val BUNDLE_ARG_UTILITY_MAP = "utility_map"
    const val BUNDLE_ARG_ALERT_LENGTH = "alertsLength"
    const val BUNDLE_ARG_STARTED_FROM_MAP = "startedFromMap"
    const val BUNDLE_ARG_FEED_TYPE = "feedType"
    const val BUNDLE_ARG_NEED_BG_PERMISSION = "need_bg_permission"
    const val BUNDLE_ARG_AD_TAG = "adTag"
    const val BUNDLE_ARG_APP_BAR_TITLE = "appBarTitle"
    const val BUNDLE_ARG_TYPE = "arg_type"
    const val BUNDLE_ARG_WEB_LINK_CONTENT = "webLinkContent"
    const val BUNDLE_ARG_AUTHOR = "author"
    const val BUNDLE_ARG_AUTHOR_UUID = "authorUuid"
    const val BUNDLE_ARG_ALERT = "alert"
    const val BUNDLE_ARG_ITEM_ID = "itemId"
    const val BUNDLE_ARG_SERIALIZABLE_VIDEO = "serializableVideo"
    const val BUNDLE_ARG_SERIALIZABLE_GALLERY = "serializableGallery"
    const val BUNDLE_EVENT_NAME = "eventName"

    //PREFS
    const val NEVER_ASK_PERMISSIONS = "neverAskAgainPermissions"
    const val ASKED_PERMISSIONS = "askedPermissions"
    const val PREF_WIDGET_DATA = "widget_data"
    const val PREF_VIEWED_GALLERY = "viewed_gallery"
    const val PREF_VIEWED_STORY = "viewed_story"
    const val PREF_VIEWED_VIDEO = "viewed_video"
    const val PREF_CCPA_RDP = "gad_rdp"
    const val PREF_GPP_US_PRIVACY = "GPPUSPrivacy_String"
    /**
     * This key, like the ZIPCODE, WEATHER_ICON and DEFAULT_ZIPCODE keys below, uses its own
     * upper-case name as its value, unlike most keys here.
     */
    const val PREFS_USER_LOCATION_ZIPCODE = "PREFS_USER_LOCATION_ZIPCODE"
    const val PREFS_ZIP_QUERIES = "PREFS_ZIP_QUERIES"
    const val PREF_API_MODE = "api_mode"
    /**
     * These are the four values the PREF_API_MODE key can hold; the two API_MODE_FEATURE_ keys
     * after them are named for the feature mode.
     */
    const val PREF_API_MODE_PROD = "prod"
    const val PREF_API_MODE_STAGE = "stage"
    const val PREF_API_MODE_QA = "qa"
    const val PREF_API_MODE_FEATURE = "feature"
    const val API_MODE_FEATURE_DOMAIN = "url"
    const val API_MODE_FEATURE_PROTOCOL = "url_protocol"
    // Hosts the code names, as settings (a local replacement in tests); unset keeps the coded host
    const val PREF_WEATHER_FEATURE_URL = "weather_feature_url"
    const val PREF_TWC_SUBSCRIPTIONS_URL = "twc_subscriptions_url"
    /**
     * This is a standard charset name, accepted wherever Java takes a charset by name.
     */
    const val ENCODING = "UTF-8"
    const val UUID_STRING = "uuid"
    const val PREF_SEVERE_WEATHER_ZIPS = "severe_weather_zips"
    /**
     * This is a Long value; read as milliseconds, it is 300000 / 60000 = 5 minutes.
     */
    const val FEED_REFRESH_INTERVAL = 300000L
    const val PREF_AUTOPLAY_VIDEO_ENABLED = "autoplay_enabled"
    const val PREF_SHOW_RATINGS_POPUP = "show_ratings_popup"
    const val PREF_SKIP_WALKTHROUGH = "skip_walkthrough"
    const val PREF_PENDING_ONBOARDING_EVENT = "pendingOnboardEventType"
    const val PREF_REQUEST_AUTOPLAY_VIDEO = "request_autoplay"
    const val PREF_PUSH_SUBSCRIPTIONS = "user_push_subscriptions"
    const val PREF_AGREED_LOCATION_DISCLAIMER_VERSION = "agreed_location_disclaimer_version"
    const val PREF_LIGHTNING_NEARBY_ENABLED = "lightning_nearby_enabled"
    const val PREF_FOLLOW_ME_WEATHER_ENABLED = "follow_me_weather_enabled"
    const val PREF_LIGHTNING_NEARBY_LATITUDE = "lightning_nearby_latitude"
    const val PREF_LIGHTNING_NEARBY_LONGITUDE = "lightning_nearby_longitude"
    const val PREF_STORM_APPROACHING_ENABLED = "storm_approaching_enabled"
    const val PREF_STORM_APPROACHING_LONGITUDE = "storm_approaching_longitude"
    const val PREF_STORM_APPROACHING_LATITUDE = "storm_approaching_latitude"
    /**
     * This is a separate key from PREF_VIEWED_GALLERY; because its value carries the app package
     * prefix, the two never name the same entry.
     */
    const val PREFS_VIEWED_GALLERIES = "com.torneren.android.viewed_galleries"
    const val PREFS_USER_MANUALLY_INPUTTED_ZIPCODE = "PREFS_USER_MANUALLY_INPUTTED_ZIPCODE"
    const val PREFS_WEATHER_ICON = "PREFS_WEATHER_ICON"
    const val PREFS_DEFAULT_ZIPCODE = "PREFS_DEFAULT_ZIPCODE"

    // Core events
    const val CORE_BOOT_EVENT = "CORE_BOOT_EVENT"
    const val IS_APP_FIRST_LAUNCH = "IS_APP_FIRST_LAUNCH"

    // Push Types
    const val PUSH_TYPE = "type"
    const val PUSH_ID = "id"
    const val PUSH_DEEPLINK = "deeplink"
    const val CORE_PUSH_HOME_COID = "CORE_PUSH_HOME_COID"
    const val CORE_PUSH_QUIET_MODE_ENABLED = "CORE_PUSH_QUIET_MODE_ENABLED"
    const val CORE_PUSH_QUIET_START_TIME = "CORE_PUSH_QUIET_START_TIME"
    const val CORE_PUSH_QUIET_END_TIME = "CORE_PUSH_QUIET_END_TIME"

    // Codes
    const val FEED_SAVED = "saved"

    //Actions
    const val ACTION_TAPTHROUGH = "tapthrough"
    /**
     * It has the same string as ACTION_TAPTHROUGH, so the value alone cannot tell the two actions
     * apart.
     */
    const val ACTION_ALERT_TAPTHROUGH = "tapthrough"
    const val ACTION_SHARE_DETAIL = "detail"
    const val ACTION_SHARE_FEED = "feed"
    const val ACTION_VIDEO_VIEW = "view"
    /**
     * Live views get the "-L" suffix, so "view-L" never equals ACTION_VIDEO_VIEW.
     */
    const val ACTION_LIVEVIDEO_VIEW = "view-L"
    /**
     * It has the same string as CONTENT_ARTICLE, although it sits in the actions group.
     */
    const val ACTION_SCROLL_ARTICLE = "article"
    const val ACTION_MAP_VIEW = "map_view"
    const val ACTION_TAP_PIN = "tap_pin"
    const val ACTION_SCROLL_CARDS = "scroll_cards"
    const val ACTION_TAP_CARD = "tap_card"
    const val ACTION_TAB_CHANGE = "tab"
    const val ACTION_RETURN_MAP = "return_map"
    const val ACTION_HEADER_CLICK = "header"
    const val ACTION_NOWCAST_LIVE_VIEW = "view-nl"
    const val ACTION_NOWCAST_DEMAND_VIEW = "view-nd"

    // OTHER
    const val TRANSIENT_IMAGE_TEXT = "transient"
    const val MOBILE_ADHESION_FRAG_NAME = "mobileAdhesionFrag"
    const val HTML_MIME_TYPE = "text/html"

    // Google Analytics
    const val CATEGORY_NAVIGATION = "navigation"
    const val CATEGORY_BOOTING_EVENT = "booting"
    const val CATEGORY_SCROLL_ENDLESS = "endless"
    const val CATEGORY_SHARE_EVENT = "share"
    const val CATEGORY_VICINI = "vicini"
    const val ANALYTICS_VALUE_UNDEFINED = "undefined"
    /**
     * It is wrapped in slashes, unlike the other screen names here.
     */
    const val ANALYTICS_SCREENNAME_BROWSER = "/BrowserView/"
    /**
     * It starts with an underscore so it can be appended directly; for example, "home" followed by
     * this value gives "home_banner_refresh".
     */
    const val ANALYTICS_SCREENNAME_BANNER_SUFFIX = "_banner_refresh"
    const val TIMING_NAME_OPEN = "appOpen"
    const val TIMING_NAME_INITIAL = "appInitial"
    const val ANALYTICS_LABEL_HAMBURGER = "hamburger"
    const val ANALYTICS_LABEL_WEATHER = "weather"
    const val ANALYTICS_LABEL_ALERTS = "alerts"
    /**
     * It joins the weather label and a sub-path with a slash.
     */
    const val ANALYTICS_LABEL_WEATHER_ALERTS = "weather/alerts"
    const val ANALYTICS_LABEL_WEATHER_CLOSINGS = "weather/closings"
    const val ANALYTICS_LABEL_ALERTBAR = "alertbar"
    const val MEDIA_TYPE_FEED_SCREEN = "FEED"
    const val MEDIA_TYPE_NATIVE_SCREEN = "channel"
    const val CATEGORY_VIDEO_RECOMMENDATION_EVENT = "cream_video"
    const val CATEGORY_VIDEO_VOD_EVENT = "video"

    // AD TAGS
    const val AD_TAG_INHERIT = "inherit"

    // Notification Channel
    const val GENERAL_NOTIFICATION_CHANNEL = "new_notif_chan_general"
    const val OLD_NOTIFICATION_CHANNEL = "notif_chan_general"
}

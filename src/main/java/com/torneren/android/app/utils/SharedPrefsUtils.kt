package com.torneren.android.app.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import com.torneren.android.app.application.AppConstants
import com.torneren.android.app.application.Application
import com.torneren.android.app.application.OnboardingStore
import com.torneren.android.app.application.permissions.PermissionInfoDataStore
import com.torneren.android.app.ccpa.data.local.CCPALocalDataSource
import com.torneren.android.app.data.ApiModeStore
import com.torneren.android.app.feature_severe_weather.SevereWeatherStore
import com.torneren.android.feature_article_details.domain.ArticleDetailSettings
import com.torneren.android.feature_gallery.domain.GalleryStore

/**
 * The app's settings and small state, kept in the app's SharedPreferences. Read through the
 * current Application each time, so a new Application (e.g. in a test) never sees an old file.
 */
object SharedPrefsUtils : OnboardingStore, PermissionInfoDataStore, QuietModePushSettings,
    ArticleDetailSettings, WeatherIconResourceStore, SevereWeatherStore, ApiModeStore,
    CCPALocalDataSource, GalleryStore {

    internal val prefs: SharedPreferences
        get() = Application.INSTANCE.getSharedPreferences(AppConstants.PREFS_APP_NAME, Context.MODE_PRIVATE)

    /** Ad SDKs read the privacy signals from the default preferences, under these exact keys. */
    private val defaultPrefs: SharedPreferences
        get() = PreferenceManager.getDefaultSharedPreferences(Application.INSTANCE)

    override var pendingOnboardEventType: String
        get() = prefs.getString(AppConstants.PREF_PENDING_ONBOARDING_EVENT, null).orEmpty()
        set(value) = prefs.edit { putString(AppConstants.PREF_PENDING_ONBOARDING_EVENT, value) }

    override var skipWalkthrough: Boolean
        get() = prefs.getBoolean(AppConstants.PREF_SKIP_WALKTHROUGH, false)
        set(value) = prefs.edit { putBoolean(AppConstants.PREF_SKIP_WALKTHROUGH, value) }

    override var askedPermissionsSet: Set<String>
        get() = prefs.getStringSet(AppConstants.ASKED_PERMISSIONS, null).orEmpty().toSet()
        set(value) = prefs.edit { putStringSet(AppConstants.ASKED_PERMISSIONS, value) }

    override var neverAskAgainPermissionsSet: Set<String>
        get() = prefs.getStringSet(AppConstants.NEVER_ASK_PERMISSIONS, null).orEmpty().toSet()
        set(value) = prefs.edit { putStringSet(AppConstants.NEVER_ASK_PERMISSIONS, value) }

    override var isAutoplayVideosEnabled: Boolean
        get() = prefs.getBoolean(AppConstants.PREF_AUTOPLAY_VIDEO_ENABLED, false)
        set(value) = prefs.edit { putBoolean(AppConstants.PREF_AUTOPLAY_VIDEO_ENABLED, value) }

    override var shouldRequestAutoplayVideos: Boolean
        get() = prefs.getBoolean(AppConstants.PREF_REQUEST_AUTOPLAY_VIDEO, true)
        set(value) = prefs.edit { putBoolean(AppConstants.PREF_REQUEST_AUTOPLAY_VIDEO, value) }

    override var weatherIconResId: Int
        get() = prefs.getInt(AppConstants.PREFS_WEATHER_ICON, 0)
        set(value) = prefs.edit { putInt(AppConstants.PREFS_WEATHER_ICON, value) }

    override var stormApproachingEnabled: Boolean
        get() = prefs.getBoolean(AppConstants.PREF_STORM_APPROACHING_ENABLED, false)
        set(value) = prefs.edit { putBoolean(AppConstants.PREF_STORM_APPROACHING_ENABLED, value) }

    override var lightningNearbyEnabled: Boolean
        get() = prefs.getBoolean(AppConstants.PREF_LIGHTNING_NEARBY_ENABLED, false)
        set(value) = prefs.edit { putBoolean(AppConstants.PREF_LIGHTNING_NEARBY_ENABLED, value) }

    override var followMeEnabled: Boolean
        get() = prefs.getBoolean(AppConstants.PREF_FOLLOW_ME_WEATHER_ENABLED, false)
        set(value) = prefs.edit { putBoolean(AppConstants.PREF_FOLLOW_ME_WEATHER_ENABLED, value) }

    // The same settings under the names the app screens use.
    @set:JvmName("setIsStormApproachingEnabled") var isStormApproachingEnabled: Boolean by this::stormApproachingEnabled
    @set:JvmName("setIsLightningNearbyEnabled") var isLightningNearbyEnabled: Boolean by this::lightningNearbyEnabled
    @set:JvmName("setIsFollowMeEnabled") var isFollowMeEnabled: Boolean by this::followMeEnabled

    override fun getApiMode(): String =
        prefs.getString(AppConstants.PREF_API_MODE, null) ?: AppConstants.PREF_API_MODE_PROD

    override fun getFeatureDomain(): String? = prefs.getString(AppConstants.API_MODE_FEATURE_DOMAIN, null)

    override fun getFeatureProtocol(): String? = prefs.getString(AppConstants.API_MODE_FEATURE_PROTOCOL, null)

    val weatherFeatureUrl: String? get() = prefs.getString(AppConstants.PREF_WEATHER_FEATURE_URL, null)

    val twcSubscriptionsUrl: String? get() = prefs.getString(AppConstants.PREF_TWC_SUBSCRIPTIONS_URL, null)

    override fun setApiMode(apiMode: String, featureDomain: String?) = prefs.edit {
        putString(AppConstants.PREF_API_MODE, apiMode)
        if (featureDomain != null) putString(AppConstants.API_MODE_FEATURE_DOMAIN, featureDomain)
    }

    override fun getCcpaRdp(): Int? =
        defaultPrefs.takeIf { it.contains(AppConstants.PREF_CCPA_RDP) }?.getInt(AppConstants.PREF_CCPA_RDP, 0)

    override fun setCcpaRdp(rdp: Int?) = defaultPrefs.edit {
        if (rdp == null) remove(AppConstants.PREF_CCPA_RDP) else putInt(AppConstants.PREF_CCPA_RDP, rdp)
    }

    override fun saveGPPUSPrivacyString(gppString: String?) = defaultPrefs.edit {
        putString(AppConstants.PREF_GPP_US_PRIVACY, gppString)
    }

    override var viewedGalleries: Set<String>
        get() = prefs.getStringSet(AppConstants.PREFS_VIEWED_GALLERIES, null).orEmpty().toSet()
        set(value) = prefs.edit { putStringSet(AppConstants.PREFS_VIEWED_GALLERIES, value) }

    var showStoreRatingsPopup: Boolean
        get() = prefs.getBoolean(AppConstants.PREF_SHOW_RATINGS_POPUP, false)
        set(value) = prefs.edit { putBoolean(AppConstants.PREF_SHOW_RATINGS_POPUP, value) }

    fun setAppFirstLaunch(firstLaunch: Boolean) = prefs.edit { putBoolean(AppConstants.IS_APP_FIRST_LAUNCH, firstLaunch) }

    fun setPushHomeCoid(coid: String?) = prefs.edit { putString(AppConstants.CORE_PUSH_HOME_COID, coid) }

    fun getDefaultZipString(): String = prefs.getString(AppConstants.PREFS_DEFAULT_ZIPCODE, null).orEmpty()

    fun getUserPushSubscriptions(): String = prefs.getString(AppConstants.PREF_PUSH_SUBSCRIPTIONS, null).orEmpty()

    fun setUserPushSubscriptions(json: String) = prefs.edit { putString(AppConstants.PREF_PUSH_SUBSCRIPTIONS, json) }

    /** True until the first screen of a launch has sent its boot timing. */
    fun isInitialEvent(): Boolean = prefs.getBoolean(AppConstants.CORE_BOOT_EVENT, true)

    fun setInitialEvent(initial: Boolean) = prefs.edit { putBoolean(AppConstants.CORE_BOOT_EVENT, initial) }
}

package com.torneren.android.feature_df_onboarding.domain

/**
 * Turns the location-based weather alerts on or off. The two TWC alerts answer whether their
 * request went through, so the caller can undo its toggle.
 */
interface WeatherAlertsEnabler {
    suspend fun toggleStormApproachingAlerts(enabled: Boolean, needFreshLocation: Boolean, startBackgroundWorker: Boolean): Boolean
    suspend fun toggleLightningNearbyAlerts(enabled: Boolean, needFreshLocation: Boolean, startBackgroundWorker: Boolean): Boolean
    fun toggleSevereWeatherAlerts(enabled: Boolean, startBackgroundWorker: Boolean)
}

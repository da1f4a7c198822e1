/*
 * Turns storm-approaching, lightning-nearby and severe-weather alerts on or off. The first two
 * toggles ask the alert manager to register or unregister, and only when that request succeeds do
 * they save the flag in the severe weather store, copy it to the analytics attribute and, if
 * asked, schedule background location jobs. The severe-weather toggle makes no such request and
 * always writes its state.
 */
package com.torneren.android.app.utils

import com.torneren.android.app.ads_analytics.BrazeAnalytics
import com.torneren.android.app.feature_severe_weather.SevereWeatherStore
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.feature_df_onboarding.domain.WeatherAlertsEnabler
import timber.log.Timber

class WeatherAlertsEnablerImpl(
    private val twcAlertManager: TwcAlertManager,
    private val brazeAnalytics: BrazeAnalytics,
    private val severeWeatherStore: SevereWeatherStore
): WeatherAlertsEnabler {
    /**
     * Returns whether the register or unregister request succeeded. On failure the stored flag and
     * analytics attribute keep their earlier values.
     */
    override suspend fun toggleStormApproachingAlerts(
        enabled: Boolean,
        needFreshLocation: Boolean,
        startBackgroundWorker: Boolean
    ): Boolean {
        // A Timber tag applies only to the next log call, so it is set again before each d call.
        Timber.tag(LOG_TAG)
        Timber.d("toggleStormApproachingAlerts enabled: $enabled")
        val requestSuccessful: Boolean = if (enabled) {
            // needFreshLocation is used only when registering; unregistering ignores it.
            twcAlertManager.registerForStormApproaching(needFreshLocation)
        } else {
            twcAlertManager.unregisterForStormApproaching()
        }

        if (requestSuccessful) {
            severeWeatherStore.stormApproachingEnabled = enabled
            brazeAnalytics.stormApproachingOn = enabled
            // Jobs are scheduled only after a successful request. If startBackgroundWorker is true
            // but the request fails, nothing is scheduled.
            if (startBackgroundWorker) {
                HTVBackgroundLocationWorker.scheduleJobs()
            }
        }
        Timber.tag(LOG_TAG)
        Timber.d("toggleStormApproachingAlerts requestSuccessful: $requestSuccessful")
        return requestSuccessful
    }

    /**
     * Follows the same steps as toggleStormApproachingAlerts, with the lightning manager calls and
     * flags.
     */
    override suspend fun toggleLightningNearbyAlerts(
        enabled: Boolean,
        needFreshLocation: Boolean,
        startBackgroundWorker: Boolean
    ): Boolean {
        Timber.tag(LOG_TAG)
        Timber.d("toggleLightningNearbyAlerts enabled: $enabled")
        val requestSuccessful: Boolean = if (enabled) {
            twcAlertManager.registerForNearbyLightning(needFreshLocation)
        } else {
            twcAlertManager.unregisterForNearbyLightning()
        }

        if (requestSuccessful) {
            severeWeatherStore.lightningNearbyEnabled = enabled
            brazeAnalytics.lightningNearbyOn = enabled
            if (startBackgroundWorker) {
                HTVBackgroundLocationWorker.scheduleJobs()
            }
        }
        Timber.tag(LOG_TAG)
        Timber.d("toggleLightningNearbyAlerts requestSuccessful: $requestSuccessful")
        return requestSuccessful
    }

    /**
     * Has no request that can fail, so the store and analytics are always updated and no result is
     * returned.
     */
    override fun toggleSevereWeatherAlerts(enabled: Boolean, startBackgroundWorker: Boolean) {
        severeWeatherStore.followMeEnabled = enabled

        brazeAnalytics.followMeWeatherOn = enabled
        brazeAnalytics.refreshUserSevereWeatherZips()

        if (startBackgroundWorker) {
            HTVBackgroundLocationWorker.scheduleJobs()
        }
    }
}

/*
 * Keeps three alert switches in step with SevereWeatherStore and routes each change through
 * WeatherAlertsEnabler. On resume the switches are redrawn from the store. Turning a switch on
 * first goes through the location permission flow, and the request code chosen for that switch
 * then tells toggle which alert to change. After every toggle attempt, and after any permission
 * outcome short of full access, the switches are redrawn from the store, so a failed or refused
 * change snaps back.
 */
package com.torneren.android.app.feature_severe_weather

import android.os.Bundle
import android.widget.CompoundButton
import com.elnefen.android.hub.androidutils.permissions.hasLocationAndBackgroundLocationPermissions
import com.elnefen.android.hub.androidutils.permissions.hasLocationPermissions
import com.torneren.android.app.R
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.databinding.ActivitySevereWeatherAlertsBinding
import com.torneren.android.feature_df_onboarding.domain.WeatherAlertsEnabler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject

/**
 * Turns the location-based weather alerts on and off: severe weather where the user is, storm
 * approaching and lightning nearby. Each needs location access all the time.
 */
class SevereWeatherAlertsActivity : HTVActivity() {

    override val mobileAdhesionAdContainerId: Int? = null

    private val severeWeatherStore: SevereWeatherStore by inject()
    private val weatherAlertsEnabler: WeatherAlertsEnabler by inject()

    private lateinit var binding: ActivitySevereWeatherAlertsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySevereWeatherAlertsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTitle(R.string.severe_weather_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onResume() {
        super.onResume()
        // The stored state may have changed elsewhere (e.g. turned off when access was revoked).
        showStoredState()
    }

    private fun showStoredState() = with(binding) {
        // Listeners are detached first, so setting isChecked from the store does not fire onToggle
        // and start a permission request or a toggle.
        listOf(followMeSwitch, stormApproachingSwitch, lightningNearbySwitch).forEach { it.setOnCheckedChangeListener(null) }
        followMeSwitch.isChecked = severeWeatherStore.followMeEnabled
        stormApproachingSwitch.isChecked = severeWeatherStore.stormApproachingEnabled
        lightningNearbySwitch.isChecked = severeWeatherStore.lightningNearbyEnabled
        // Each listener carries its switch's request code, which comes back in
        // onLocationPermissionRequestFinished.
        followMeSwitch.setOnCheckedChangeListener(onToggle(REQUEST_CALL_DISCLAIMER_ACTIVITY_FOR_FOLLOW_ME))
        stormApproachingSwitch.setOnCheckedChangeListener(onToggle(REQUEST_CALL_DISCLAIMER_ACTIVITY_FOR_STORM_APPROACHING))
        lightningNearbySwitch.setOnCheckedChangeListener(onToggle(REQUEST_CALL_DISCLAIMER_ACTIVITY_FOR_LIGHTNING_NEARBY))
    }

    /** Turning an alert on first makes sure the app may follow the user's location. */
    private fun onToggle(requestCode: Int) = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        if (isChecked) askForLocationPermissionsWithRationaleIfNeeded(requestCode, true) else toggle(requestCode, false)
    }

    /**
     * Called with the code passed when asking. The switch already shows on, so every branch either
     * applies the change or redraws the stored state.
     */
    override fun onLocationPermissionRequestFinished(requestCode: Int) {
        when {
            hasLocationAndBackgroundLocationPermissions(this) -> toggle(requestCode, true)
            hasLocationPermissions(this) -> {
                // "Allow all the time" can only be chosen in the system settings.
                askPermissionForBackgroundUsage(this)
                // Nothing has been turned on yet, so the switch goes back to the stored state.
                showStoredState()
            }
            else -> showStoredState()
        }
    }

    private fun toggle(requestCode: Int, enabled: Boolean) {
        launch {
            // Storm and lightning alerts report whether the change took; severe weather alerts
            // report nothing and count as done. Any code other than those two is treated as the
            // follow-me alert.
            val done = when (requestCode) {
                REQUEST_CALL_DISCLAIMER_ACTIVITY_FOR_STORM_APPROACHING ->
                    weatherAlertsEnabler.toggleStormApproachingAlerts(enabled, true, enabled)
                REQUEST_CALL_DISCLAIMER_ACTIVITY_FOR_LIGHTNING_NEARBY ->
                    weatherAlertsEnabler.toggleLightningNearbyAlerts(enabled, true, enabled)
                else -> {
                    weatherAlertsEnabler.toggleSevereWeatherAlerts(enabled, enabled)
                    true
                }
            }
            // Results are shown on the main thread. A failure toast is followed by a redraw, so
            // the switch returns to what the store holds.
            withContext(Dispatchers.Main) {
                if (!done) showHtvToast(R.string.severe_weather_toggle_failed)
                showStoredState()
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}

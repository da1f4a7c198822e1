/*
 * Shows the weather alerts for the active zip. onCreate sets up the screen and starts loadAlerts.
 * loadAlerts fetches the alerts in a coroutine, returns to the main thread, hides the spinner and
 * then shows either the alert rows or a message. The message path is also taken when there is no
 * active zip, in which case nothing is fetched.
 */
package com.torneren.android.feature_weather_alerts.ui

import android.os.Bundle
import com.elnefen.magnumapi.network.Failure
import com.elnefen.magnumapi.network.Success
import com.elnefen.magnumapi.network.model.data.AlertsData
import com.torneren.android.app.R
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.databinding.ActivityWeatherAlertsBinding
import com.torneren.android.app.databinding.WeatherAlertItemBinding
import com.torneren.android.app.utils.location.ActiveZipTracker
import com.torneren.android.app.utils.kotlinextensions.setVisible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The weather alerts in force for the zip the feeds show.
 */
class WeatherAlertsActivity : HTVActivity() {

    /**
     * This screen gives no container id for the mobile adhesion ad.
     */
    override val mobileAdhesionAdContainerId: Int? = null

    /**
     * Set in onCreate before loadAlerts runs, which every other method relies on.
     */
    private lateinit var binding: ActivityWeatherAlertsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWeatherAlertsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTitle(R.string.weather_alerts_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        loadAlerts()
    }

    private fun loadAlerts() {
        // The zip is read once, so the screen shows alerts for the zip that was active when it
        // opened.
        val zip = ActiveZipTracker.activeZip
        if (zip == null) {
            showMessage(getString(R.string.weather_alerts_error))
            return
        }
        launch {
            val result = weatherDataGetter.getAlerts(zip)
            // The views are touched only on the main thread, whatever thread the fetch ran on.
            withContext(Dispatchers.Main) {
                binding.weatherAlertsProgress.setVisible(false)
                when (result) {
                    is Success -> showAlerts(result.data, zip)
                    is Failure -> showMessage(getString(R.string.weather_alerts_error))
                }
            }
        }
    }

    private fun showAlerts(data: AlertsData, zip: String) {
        // A null alert list counts as empty, which shows the "none" message with the zip filled
        // in.
        val alerts = data.alerts.orEmpty()
        if (alerts.isEmpty()) {
            showMessage(getString(R.string.weather_alerts_none, zip))
            return
        }
        alerts.forEach { alert ->
            val item = WeatherAlertItemBinding.inflate(layoutInflater, binding.weatherAlertsList, true)
            item.alertTitleTv.text = alert.title.orEmpty()
            // An alert with no expiry gets empty text here and is hidden on the next line. A blank
            // expiry is hidden there as well.
            item.alertTimeTv.text = alert.expires?.let { getString(R.string.weather_alerts_until, it) }.orEmpty()
            item.alertTimeTv.setVisible(!alert.expires.isNullOrBlank())
            item.alertDescriptionTv.text = alert.description.orEmpty()
        }
    }

    private fun showMessage(message: String) {
        // The spinner is hidden here too, because the no-zip path reaches this method without
        // going through loadAlerts' own hide.
        binding.weatherAlertsProgress.setVisible(false)
        binding.weatherAlertsMessageTv.text = message
        binding.weatherAlertsMessageTv.setVisible(true)
    }

    /**
     * The up arrow finishes this activity and returns to whatever screen opened it.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}

package com.torneren.android.app.activity

import android.view.View
import com.elnefen.magnumapi.network.model.data.HeaderAlertsData
import com.torneren.android.app.R
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.databinding.AppbarMainBinding
import com.torneren.android.app.support.events.HeaderDataUpdatedEvent
import com.torneren.android.app.support.events.registerToEventBus
import com.torneren.android.app.support.events.unregisterFromEventBus
import com.torneren.android.app.utils.WeatherDrawableResolver
import com.torneren.android.app.utils.kotlinextensions.getFormattedTempInF
import com.torneren.android.app.utils.kotlinextensions.setVisible
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject

/**
 * An activity with the station's app bar: the logo or a title, an info bar with the alerts count
 * and the local weather, and under it, in [actionbarTrayId], a tray with the alert carousel and
 * the nowcast banner that the alerts button shows and hides.
 */
abstract class HTVMainAppbarActivity : HTVActivity() {

    abstract val appbarId: Int
    abstract val actionbarTrayId: Int?

    private val weatherDrawableResolver: WeatherDrawableResolver by inject()
    private var appbarBinding: AppbarMainBinding? = null

    /* Subclasses may narrow the info bar and fold the tray before setting up the app bar. */
    protected var appbarAlertsEnabled = true
    protected var appbarWeatherEnabled = true
    protected var isTrayExpanded = true

    protected fun setupAppbar(homeAsUpEnabled: Boolean, shouldConfigureInfobar: Boolean, appBarTitle: String?) {
        val binding = AppbarMainBinding.bind(findViewById(appbarId))
        appbarBinding = binding
        setSupportActionBar(binding.root)
        supportActionBar?.run {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(homeAsUpEnabled)
            setHomeAsUpIndicator(stationResourceResolver.appbarUpIndicatorDrawableResId)
        }

        // A title takes the place of the station logo.
        val hasTitle = !appBarTitle.isNullOrBlank()
        binding.appbarTitle.text = appBarTitle
        binding.appbarTitle.setVisible(hasTitle)
        binding.appbarLogo.setImageResource(stationResourceResolver.appbarLogoDrawableResId)
        binding.appbarLogo.contentDescription = getString(stationResourceResolver.stationBrandNameResId)
        binding.appbarLogo.setVisible(!hasTitle)

        binding.appbarInfobar.setVisible(shouldConfigureInfobar)
        binding.appbarAlertsBt.setVisible(false)
        binding.appbarWeatherBt.setVisible(false)
        if (shouldConfigureInfobar) {
            binding.appbarWeatherBt.setOnClickListener { navigator.startWeatherActivity(this) }
            binding.appbarAlertsBt.setOnClickListener { showTray(!isTrayExpanded) }
        }

        actionbarTrayId?.let { trayId ->
            if (supportFragmentManager.findFragmentById(trayId) == null) {
                supportFragmentManager.beginTransaction()
                    .replace(trayId, AppbarTrayFragment())
                    .commitAllowingStateLoss()
            }
            showTray(appbarAlertsEnabled && isTrayExpanded)
        }
    }

    override fun onStart() {
        super.onStart()
        // The header event is sticky, so the latest header arrives right after registering.
        if (appbarBinding != null) registerToEventBus()
    }

    override fun onStop() {
        if (appbarBinding != null) unregisterFromEventBus()
        super.onStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onHeaderDataUpdated(event: HeaderDataUpdatedEvent) {
        showInfobar(event.headerData)
    }

    private fun showTray(expanded: Boolean) {
        isTrayExpanded = expanded
        actionbarTrayId?.let { findViewById<View>(it)?.setVisible(expanded) }
    }

    private fun showInfobar(header: HeaderAlertsData) {
        val binding = appbarBinding ?: return

        // The alerts button only folds the tray, so it shows only where there is a tray with alerts.
        val alertsCount = header.alertbar.alerts.size
        binding.appbarAlertsBt.text = alertsCount.toString()
        binding.appbarAlertsBt.contentDescription = getString(R.string.appbar_alerts_desc, alertsCount)
        binding.appbarAlertsBt.setVisible(appbarAlertsEnabled && actionbarTrayId != null && alertsCount > 0)

        val weather = header.weather
        binding.appbarWeatherBt.setVisible(appbarWeatherEnabled && weather != null)
        if (weather != null) {
            val icon = weather.current.icon_name
            val temperature = weather.current.temp_f.getFormattedTempInF(this)
            binding.appbarWeatherIcon.setImageResource(weatherDrawableResolver.getWeatherIconDrawableResId(icon))
            binding.appbarWeatherTemp.text = temperature
            binding.appbarWeatherBt.contentDescription = getString(
                R.string.appbar_weather_desc,
                temperature,
                getString(weatherDrawableResolver.getWeatherIconAccessibilityText(icon))
            )
        }
    }
}

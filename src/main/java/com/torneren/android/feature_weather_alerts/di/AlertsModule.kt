package com.torneren.android.feature_weather_alerts.di

import com.torneren.android.app.utils.WeatherAlertsEnablerImpl
import com.torneren.android.feature_df_onboarding.domain.WeatherAlertsEnabler
import org.koin.dsl.module

/** The severe weather alerts (storm approaching, lightning nearby) the user can turn on. */
val alertsModule = module {
    factory<WeatherAlertsEnabler> { WeatherAlertsEnablerImpl(get(), get(), get()) }
}

/*
 * Koin definition lambda that builds DeeplinkSolverImpl from the location helper, the analytics
 * manager and the app config, all taken from the Koin graph.
 */
package com.torneren.android.app.di

import com.torneren.android.app.ads_analytics.firebase.FirebaseAnalyticsManager
import com.torneren.android.app.application.appconfig.AppConfigManager
import com.torneren.android.app.application.deeplink.DeeplinkSolverImpl
import com.torneren.android.app.utils.DeeplinkSolver
import com.torneren.android.app.utils.location.FusedLocationApiHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val DeeplinkSolverFactory: (Scope, ParametersHolder) -> DeeplinkSolver = { scope, paramsHolder ->
  scope.run {
      val appConfigManager = get<AppConfigManager>()
      // The config goes in as a lambda rather than a value, so each call asks appConfigManager for
      // the config afresh instead of keeping a copy from construction time.
      DeeplinkSolverImpl(
        locationHelper = get<FusedLocationApiHelper>(),
        appConfigMethod = {
          appConfigManager.getAppConfig()
        },
        firebaseAnalyticsManager = get<FirebaseAnalyticsManager>())
  }
}

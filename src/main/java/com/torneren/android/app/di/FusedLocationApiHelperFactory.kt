/*
 * Koin definition lambda that builds FusedLocationApiHelper from the app context, a
 * BrazeGeoHashSetter and the location disclaimer manager.
 */
package com.torneren.android.app.di

import com.torneren.android.app.application.BrazeGeoHashSetter
import com.torneren.android.app.utils.location.FusedLocationApiHelper
import com.torneren.android.app.utils.location.ILocationDisclaimerManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val FusedLocationApiHelperFactory: (Scope, ParametersHolder) -> FusedLocationApiHelper = { scope, paramsHolder ->
  scope.run {
    // BrazeGeoHashSetter resolves through its own binding, and ILocationDisclaimerManager must be
    // registered too, or building this helper fails.
    FusedLocationApiHelper(
      appContext = androidContext(),
      brazeGeoHashSetter = get<BrazeGeoHashSetter>(),
      locationDisclaimerManager = get<ILocationDisclaimerManager>())
  }
}

/*
 * Koin definition lambda that builds an AddressResolverImpl from the application context held by
 * the Koin scope.
 */
package com.torneren.android.app.di

import com.torneren.android.app.utils.location.AddressResolver
import com.torneren.android.app.utils.location.AddressResolverImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val AddressResolverFactory: (Scope, ParametersHolder) -> AddressResolver = { scope, paramsHolder ->
  scope.run {
    // androidContext() only works if Koin was started with an Android context; otherwise resolving
    // this binding fails.
    val appContext = androidContext()
    AddressResolverImpl(appContext)
  }
}

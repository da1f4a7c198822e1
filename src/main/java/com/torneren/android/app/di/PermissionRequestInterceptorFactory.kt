/*
 * Koin definition lambda that builds PermissionRequestInterceptorImpl from the application context
 * and a PermissionInfoDataStore resolved from the Koin graph.
 */
package com.torneren.android.app.di

import com.torneren.android.app.application.permissions.PermissionInfoDataStore
import com.torneren.android.app.application.permissions.PermissionRequestInterceptor
import com.torneren.android.app.application.permissions.PermissionRequestInterceptorImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val PermissionRequestInterceptorFactory: (Scope, ParametersHolder) -> PermissionRequestInterceptor = {
    scope, paramsHolder ->
    scope.run {
        // The interceptor receives the application context rather than an Activity, and the store
        // must be bound in the same graph for get to succeed.
        PermissionRequestInterceptorImpl(
            appContext = androidContext(),
            permissionStore = get<PermissionInfoDataStore>()
        )
    }
}

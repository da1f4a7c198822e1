/*
 * Koin definition lambda that returns the running Android application as HTVApplication.
 */
package com.torneren.android.app.di

import com.torneren.android.app.application.HTVApplication
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val HtvApplicationProvider: (Scope, ParametersHolder) -> HTVApplication = {
    scope, paramsHolder ->
    scope.run{
        // The cast throws ClassCastException if Koin was started with an Application that is not
        // an HTVApplication.
        androidApplication() as HTVApplication
    }
}

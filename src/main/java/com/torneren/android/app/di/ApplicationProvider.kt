/*
 * Koin factory that returns the running Android application cast to the app's own Application
 * subclass; the cast throws ClassCastException if it is another type.
 */
package com.torneren.android.app.di

import com.torneren.android.app.application.Application
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ApplicationProvider : (Scope, ParametersHolder) -> Application {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Application = scope.androidApplication() as Application
}

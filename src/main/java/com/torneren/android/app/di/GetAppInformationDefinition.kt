/*
 * Creates a GetAppInformationImpl around the Android context held by Koin. Each invocation builds
 * a new object, and resolution fails if Koin was started without an Android context.
 */
package com.torneren.android.app.di

import com.torneren.android.app.application.GetAppInformation
import com.torneren.android.app.application.GetAppInformationImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetAppInformationDefinition : Function2<Scope, ParametersHolder, GetAppInformation> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): GetAppInformation =
        GetAppInformationImpl(scope.androidContext())
}

/*
 * Wraps the Android context from Koin in a new ResourceProvider each time the definition runs,
 * with no other dependencies.
 */
package com.torneren.android.app.di

import com.torneren.android.app.utils.ResourceProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ResourceProviderDefinition : Function2<Scope, ParametersHolder, ResourceProvider> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder) = ResourceProvider(scope.androidContext())
}

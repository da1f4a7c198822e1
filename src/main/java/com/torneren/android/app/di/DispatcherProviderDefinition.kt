/*
 * Binds CoroutineDispatcherProvider to the single AndroidDispatchers object, so every consumer
 * that resolves the provider, GetMagnumContent among them, receives the same instance.
 */
package com.torneren.android.app.di

import com.torneren.android.app.utils.AndroidDispatchers
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DispatcherProviderDefinition : Function2<Scope, ParametersHolder, CoroutineDispatcherProvider> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): CoroutineDispatcherProvider = AndroidDispatchers
}

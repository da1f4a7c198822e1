package com.torneren.android.app.di

import com.torneren.android.app.data.network.Api
import com.torneren.android.feature_closings.domain.ClosingsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Api must also implement ClosingsRepository, and if no Api definition is registered, resolving
 * this fails.
 */
internal object ClosingsRepositoryDefinition : Function2<Scope, ParametersHolder, ClosingsRepository> {
    // The closings repository is served by the shared Api instance.
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ClosingsRepository = scope.get<Api>()
}

package com.torneren.android.app.di

import com.torneren.android.app.data.network.Api
import com.torneren.android.app.domain.ContentRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Api must implement ContentRepository, and an Api definition must be registered, or Koin throws
 * when this is resolved.
 */
internal object ContentRepositoryDefinition : Function2<Scope, ParametersHolder, ContentRepository> {
    // The content repository is served by the shared Api instance.
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ContentRepository = scope.get<Api>()
}

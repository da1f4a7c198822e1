/*
 * Assembles the GetMagnumContent use case from two scope dependencies, the coroutine dispatcher
 * provider and the content repository, and passes them to the constructor in that order.
 */
package com.torneren.android.app.di

import com.torneren.android.app.domain.ContentRepository
import com.torneren.android.app.domain.GetMagnumContent
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetMagnumContentDefinition : Function2<Scope, ParametersHolder, GetMagnumContent> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): GetMagnumContent {
        val dispatcherProvider: CoroutineDispatcherProvider = scope.get()
        // When ContentRepositoryDefinition is registered, this lookup returns the shared Api
        // instance.
        val contentRepository: ContentRepository = scope.get()
        return GetMagnumContent(
            dispatcherProvider,
            contentRepository
        )
    }
}

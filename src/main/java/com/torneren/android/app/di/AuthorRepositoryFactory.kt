/*
 * Koin definition lambda that satisfies AuthorRepository with whatever Api the Koin graph already
 * holds.
 */
package com.torneren.android.app.di

import com.torneren.android.app.data.network.Api
import com.torneren.android.feature_author_details.domain.AuthorRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val AuthorRepositoryFactory: (Scope, ParametersHolder) -> AuthorRepository = {
    scope, paramsHolder ->
    scope.run{
        // No new object is made, so Api must implement AuthorRepository and be bound itself.
        get<Api>()
    }
}

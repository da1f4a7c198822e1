/*
 * Produces a new GetContentMeta for each resolution, taking no dependencies from the scope or the
 * parameters.
 */
package com.torneren.android.app.di

import com.torneren.android.app.utils.content.GetContentMeta
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetContentMetaDefinition : Function2<Scope, ParametersHolder, GetContentMeta> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder) = GetContentMeta()
}

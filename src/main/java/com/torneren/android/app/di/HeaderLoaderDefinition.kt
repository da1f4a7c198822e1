/*
 * Binds IHeaderLoader to a new HeaderLoader that needs no dependencies, leaving the scope and
 * parameters unused.
 */
package com.torneren.android.app.di

import com.torneren.android.app.application.HeaderLoader
import com.torneren.android.app.data.IHeaderLoader
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object HeaderLoaderDefinition : Function2<Scope, ParametersHolder, IHeaderLoader> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): IHeaderLoader =
        HeaderLoader()
}

/*
 * Wraps the CCPA cloud-function API resolved from the scope in a CCPARemoteDataSource, so that
 * API's own definition must be registered.
 */
package com.torneren.android.app.di

import com.torneren.android.app.ccpa.data.remote.CCPACloudFunctionApi
import com.torneren.android.app.ccpa.data.remote.CCPARemoteDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CCPARemoteDataSourceDefinition : Function2<Scope, ParametersHolder, CCPARemoteDataSource> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): CCPARemoteDataSource {
        // A new data source is built on each invoke, and whether it is shared depends on how this
        // definition is registered.
        return CCPARemoteDataSource(
            scope.get<CCPACloudFunctionApi>()
        )
    }
}

/*
 * Builds the CCPA cloud-function API by handing the scope's OkHttpClient to CCPAApiFactory and
 * calling build, which the remote data source definition then resolves.
 */
package com.torneren.android.app.di

import com.torneren.android.app.ccpa.data.remote.CCPAApiFactory
import com.torneren.android.app.ccpa.data.remote.CCPACloudFunctionApi
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CCPACloudFunctionApiDefinition : Function2<Scope, ParametersHolder, CCPACloudFunctionApi> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): CCPACloudFunctionApi {
        // scope.get throws if no OkHttpClient definition is registered in the graph.
        return CCPAApiFactory(
            scope.get<OkHttpClient>()
        ).build()
    }
}

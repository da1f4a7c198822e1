/*
 * Assembles CCPARepositoryImpl from three scope-resolved dependencies: the station CCPA settings
 * use case, the remote data source and the local data source. Each is fetched before construction,
 * so a missing definition fails here.
 */
package com.torneren.android.app.di

import com.torneren.android.app.ccpa.CCPARepository
import com.torneren.android.app.ccpa.CCPARepositoryImpl
import com.torneren.android.app.ccpa.GetCCPASettingsForStation
import com.torneren.android.app.ccpa.data.local.CCPALocalDataSource
import com.torneren.android.app.ccpa.data.remote.CCPARemoteDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CCPARepositoryDefinition : Function2<Scope, ParametersHolder, CCPARepository> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): CCPARepository {
        val getCcpaSettingsForStation: GetCCPASettingsForStation = scope.get()
        val ccpaRemoteDataSource: CCPARemoteDataSource = scope.get()
        val ccpaLocalDataSource: CCPALocalDataSource = scope.get()
        // The constructor takes settings, then local, then remote, which differs from the fetch
        // order above.
        return CCPARepositoryImpl(
            getCcpaSettingsForStation,
            ccpaLocalDataSource,
            ccpaRemoteDataSource,
        )
    }
}

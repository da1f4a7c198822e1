/*
 * Registers the CCPA classes with Koin: the repository and the cloud function API are singles, so
 * one instance serves every lookup, while the settings lookup, the opt-out update and both data
 * sources are factories, built anew on each lookup.
 */
package com.torneren.android.app.di

import com.torneren.android.app.ccpa.CCPARepository
import com.torneren.android.app.ccpa.GetCCPASettingsForStation
import com.torneren.android.app.ccpa.UpdateUserOptOutOfSaleStatus
import com.torneren.android.app.ccpa.data.local.CCPALocalDataSource
import com.torneren.android.app.ccpa.data.remote.CCPACloudFunctionApi
import com.torneren.android.app.ccpa.data.remote.CCPARemoteDataSource
import org.koin.dsl.ModuleDeclaration

/**
 * The type argument on each entry is the type callers ask Koin for.
 */
val ccpaModuleDeclaration: ModuleDeclaration = {
    single<CCPARepository>(definition = CCPARepositoryDefinition)
    factory<GetCCPASettingsForStation>(definition = GetCCPASettingsForStationDefinition)
    factory<CCPALocalDataSource>(definition = CCPALocalDataSourceDefinition)
    factory<CCPARemoteDataSource>(definition = CCPARemoteDataSourceDefinition)
    single<CCPACloudFunctionApi>(definition = CCPACloudFunctionApiDefinition)
    factory<UpdateUserOptOutOfSaleStatus>(definition = UpdateUserOptOutOfSaleStatusDefinition)
}

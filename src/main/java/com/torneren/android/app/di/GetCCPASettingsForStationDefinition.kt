/*
 * Provides the GetCCPASettingsForStation use case, built on the AppConfigManager from the scope,
 * which CCPARepositoryDefinition resolves first.
 */
package com.torneren.android.app.di

import com.torneren.android.app.application.appconfig.AppConfigManager
import com.torneren.android.app.ccpa.GetCCPASettingsForStation
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GetCCPASettingsForStationDefinition : Function2<Scope, ParametersHolder, GetCCPASettingsForStation> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): GetCCPASettingsForStation {
        // A fresh use case object is built on every call of invoke.
        return GetCCPASettingsForStation(
            scope.get<AppConfigManager>()
        )
    }
}

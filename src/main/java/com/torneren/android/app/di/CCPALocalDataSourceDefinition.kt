/*
 * Supplies the CCPA local data source by returning the SharedPrefsUtils object itself, so every
 * resolution yields that one object.
 */
package com.torneren.android.app.di

import com.torneren.android.app.ccpa.data.local.CCPALocalDataSource
import com.torneren.android.app.utils.SharedPrefsUtils
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CCPALocalDataSourceDefinition : Function2<Scope, ParametersHolder, CCPALocalDataSource> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): CCPALocalDataSource {
        // SharedPrefsUtils must implement CCPALocalDataSource for this to compile.
        return SharedPrefsUtils
    }
}

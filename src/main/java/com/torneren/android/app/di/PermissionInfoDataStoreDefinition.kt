/*
 * Serves SharedPrefsUtils as the PermissionInfoDataStore; as one object, it also fills the
 * onboarding, CCPA local and quiet-mode push roles.
 */
package com.torneren.android.app.di

import com.torneren.android.app.application.permissions.PermissionInfoDataStore
import com.torneren.android.app.utils.SharedPrefsUtils
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PermissionInfoDataStoreDefinition : Function2<Scope, ParametersHolder, PermissionInfoDataStore> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PermissionInfoDataStore =
        SharedPrefsUtils
}

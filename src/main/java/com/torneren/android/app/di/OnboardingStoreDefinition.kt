/*
 * Exposes SharedPrefsUtils as the OnboardingStore, the same object that backs the CCPA local data
 * source, permission info and quiet-mode push settings.
 */
package com.torneren.android.app.di

import com.torneren.android.app.application.OnboardingStore
import com.torneren.android.app.utils.SharedPrefsUtils
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object OnboardingStoreDefinition : Function2<Scope, ParametersHolder, OnboardingStore> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): OnboardingStore =
        SharedPrefsUtils
}

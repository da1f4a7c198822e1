/*
 * Returns SharedPrefsUtils as QuietModePushSettings, ignoring scope and parameters; another
 * storage needs only this definition pointed at another implementation.
 */
package com.torneren.android.app.di

import com.torneren.android.app.utils.QuietModePushSettings
import com.torneren.android.app.utils.SharedPrefsUtils
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object QuietModePushSettingsDefinition : Function2<Scope, ParametersHolder, QuietModePushSettings> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): QuietModePushSettings =
        SharedPrefsUtils
}

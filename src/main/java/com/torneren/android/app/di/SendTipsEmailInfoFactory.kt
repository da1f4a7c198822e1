/*
 * Creates GetSendTipsEmailInfo from the Android context and the AppConfigManager in the Koin
 * scope. Its Function2 shape lets the object be passed directly as a Koin definition.
 */
package com.torneren.android.app.di

import com.torneren.android.app.application.appconfig.AppConfigManager
import com.torneren.android.app.feature_settings.domain.GetSendTipsEmailInfo
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SendTipsEmailInfoFactory : Function2<Scope, ParametersHolder, GetSendTipsEmailInfo> {
    override fun invoke(scope: Scope, params: ParametersHolder): GetSendTipsEmailInfo =
        GetSendTipsEmailInfo(
            scope.androidContext(),
            scope.get<AppConfigManager>(),
        )
}

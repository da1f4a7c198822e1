/*
 * Builds GetBugReportEmailInfo from the Android context plus the GetAppInformation and
 * AppConfigManager registered in the Koin scope, in the Function2 shape Koin accepts as a
 * definition.
 */
package com.torneren.android.app.di

import com.torneren.android.app.application.GetAppInformation
import com.torneren.android.app.application.appconfig.AppConfigManager
import com.torneren.android.app.feature_settings.domain.GetBugReportEmailInfo
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object BugReportEmailInfoFactory : Function2<Scope, ParametersHolder, GetBugReportEmailInfo> {
    /**
     * Dependencies are resolved on each call, so a missing registration fails here rather than
     * when the module loads.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): GetBugReportEmailInfo =
        GetBugReportEmailInfo(
            scope.androidContext(),
            scope.get<GetAppInformation>(),
            scope.get<AppConfigManager>(),
        )
}

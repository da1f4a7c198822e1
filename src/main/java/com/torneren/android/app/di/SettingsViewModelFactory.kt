/*
 * Assembles SettingsViewModel by resolving its eight collaborators from the Koin scope. Three of
 * them are the settings use cases built by the sibling factories, so those must be registered too.
 * Arguments are passed by position and must follow the SettingsViewModel constructor order.
 */
package com.torneren.android.app.di

import com.torneren.android.app.application.GetAppInformation
import com.torneren.android.app.data.ApiModeStore
import com.torneren.android.app.domain.SetApiMode
import com.torneren.android.app.feature_settings.domain.GetBugReportEmailInfo
import com.torneren.android.app.feature_settings.domain.GetSendTipsEmailInfo
import com.torneren.android.app.feature_settings.domain.GetSettingsScreenConfig
import com.torneren.android.app.feature_settings.presentation.SettingsViewModel
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.feature_article_details.domain.SetAutoplayVideos
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SettingsViewModelFactory : Function2<Scope, ParametersHolder, SettingsViewModel> {
    /**
     * Because each get names its type, a reordered argument list fails to compile instead of
     * injecting the wrong object, provided no two parameters share a type.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): SettingsViewModel =
        SettingsViewModel(
            scope.get<CoroutineDispatcherProvider>(),
            scope.get<ApiModeStore>(),
            scope.get<SetApiMode>(),
            scope.get<GetSettingsScreenConfig>(),
            scope.get<GetBugReportEmailInfo>(),
            scope.get<GetSendTipsEmailInfo>(),
            scope.get<SetAutoplayVideos>(),
            scope.get<GetAppInformation>(),
        )
}

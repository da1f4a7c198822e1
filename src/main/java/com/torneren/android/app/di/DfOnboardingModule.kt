package com.torneren.android.app.di

import com.elnefen.dialogflow.data.DialogFlowDataSourceFactory
import com.elnefen.dialogflow.data.DialogFlowServerConfig
import com.elnefen.dialogflow.domain.DialogFlowSessionManager
import com.elnefen.dialogflow.domain.DialogFlowSessionManagerImpl
import com.torneren.android.app.R
import com.torneren.android.app.application.OnboardingPendingLaunchManager
import com.torneren.android.app.application.appconfig.AppConfigManager
import com.torneren.android.feature_df_onboarding.presentation.ChatManagerProvider
import com.torneren.android.feature_df_onboarding.presentation.OnboardingConversationViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.ModuleDeclaration

val dfOnboardingModuleDeclaration: ModuleDeclaration = {
    // Each chat gets its own session, set up from the app config in force when it starts.
    factory<DialogFlowSessionManager> {
        val appConfig = get<AppConfigManager>().getAppConfig()
        val serverConfig = DialogFlowServerConfig(
            tokenCloudFunctionUrl = appConfig.dialogflow_token_url.orEmpty(),
            stationName = androidContext().getString(R.string.api_station),
            stationZip = appConfig.default_zipcode.orEmpty(),
            projectId = appConfig.dialogflow_project_id.orEmpty()
        )
        DialogFlowSessionManagerImpl(
            DialogFlowDataSourceFactory.create(
                serverConfig, appConfig.dialogflow_url ?: DialogFlowDataSourceFactory.DEFAULT_BASE_URL
            )
        )
    }

    // Single, so the chat started behind the splash screen is the one the onboarding screen shows.
    single { ChatManagerProvider({ get<DialogFlowSessionManager>() }, get()) }

    // Opens the chat for a DialogFlow event that arrived by silent push, on the next screen shown.
    single { OnboardingPendingLaunchManager(get(), get(), get(), get(), androidApplication()) }

    viewModel { OnboardingConversationViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
}

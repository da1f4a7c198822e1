/*
 * Builds the Koin modules the app loads. Most wrap declaration lambdas passed to module().
 * appConfigModule is written inline: it wires two config sources and the network Api into a config
 * repository, then wraps that repository with analytics in a config manager.
 */
package com.torneren.android.app.di

import com.torneren.android.app.R
import com.torneren.android.app.appconfig.AppConfigRepo
import com.torneren.android.app.appconfig.AppConfigRepoImpl
import com.torneren.android.app.appconfig.AppConfigManagerImpl
import com.torneren.android.app.appconfig.sources.AppConfigBakedJsonSource
import com.torneren.android.app.appconfig.sources.AppConfigDeviceStorageSource
import com.torneren.android.app.ads_analytics.IAnalyticsService
import com.torneren.android.app.application.appconfig.AppConfigManager
import com.torneren.android.app.data.network.Api
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

internal val isDebug = false

val appModule = module(moduleDeclaration = appModuleDeclaration)

val appConfigModule = module {
    // This is a factory, not a single, so each get creates a fresh source; this one reads the
    // bundled default config from a raw resource.
    factory { AppConfigBakedJsonSource(androidContext(), R.raw.appconfig_default) }
    factory { AppConfigDeviceStorageSource(androidContext()) }
    // This is built once, on first request, and that is when both sources and the Api are
    // resolved. A missing Api definition therefore fails at that point, not when the module is
    // loaded.
    single<AppConfigRepo> {
        val bakedSource = get<AppConfigBakedJsonSource>()
        val storageSource = get<AppConfigDeviceStorageSource>()
        AppConfigRepoImpl(bakedSource, get<Api>(), storageSource)
    }
    // This is also a single, so it shares the one AppConfigRepo instance built above.
    single<AppConfigManager> {
        val analyticsService = get<IAnalyticsService>()
        AppConfigManagerImpl(get<AppConfigRepo>(), analyticsService)
    }
}

val ccpaModule = module(moduleDeclaration = ccpaModuleDeclaration)
val navigationModule = module(moduleDeclaration = navigationModuleDeclaration)
val viewmodelModule = module(moduleDeclaration = viewmodelModuleDeclaration)
val networkModule = module(moduleDeclaration = networkModuleDeclaration)
val deeplinkModule = module(moduleDeclaration = deeplinkModuleDeclaration)
val settingsModule = module(moduleDeclaration = settingsModuleDeclaration)
val locationDisclaimerModule = module(moduleDeclaration = locationDisclaimerModuleDeclaration)
val searchModule = module(moduleDeclaration = searchModuleDeclaration)
val dfOnboardingModule = module(moduleDeclaration = dfOnboardingModuleDeclaration)
val creamModule = module(moduleDeclaration = creamModuleDeclaration)
val nowcastModule = module(moduleDeclaration = nowcastModuleDeclaration)
val galleryModule = module(moduleDeclaration = galleryModuleDeclaration)

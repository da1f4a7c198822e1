package com.torneren.android.app.di

import com.braze.Braze
import com.elnefen.android.hub.twcapi.TwcService
import com.torneren.android.app.ads_analytics.AmazonSlotProvider
import com.torneren.android.app.ads_analytics.BrazeAnalytics
import com.torneren.android.app.ads_analytics.ComscoreWrapper
import com.torneren.android.app.ads_analytics.IAdService
import com.torneren.android.app.ads_analytics.IAnalyticsService
import com.torneren.android.app.ads_analytics.firebase.FirebaseAnalyticsManager
import com.torneren.android.app.ads_analytics.ga.GoogleAnalyticsService
import com.torneren.android.app.application.Application
import com.torneren.android.app.application.BrazeGeoHashSetter
import com.torneren.android.app.application.CheckAppVersionSupported
import com.torneren.android.app.application.GetAppInformation
import com.torneren.android.app.application.HTVApplication
import com.torneren.android.app.application.OnboardingStore
import com.torneren.android.app.application.permissions.PermissionInfoDataStore
import com.torneren.android.app.application.permissions.PermissionRequestInterceptor
import com.torneren.android.app.customview.appbar.nowcast.INowcastViewsManager
import com.torneren.android.app.data.IHeaderLoader
import com.torneren.android.app.domain.ContentRepository
import com.torneren.android.app.domain.GetMagnumContent
import com.torneren.android.app.domain.SetApiMode
import com.torneren.android.app.domain.ShareContent
import com.torneren.android.app.feature_severe_weather.SevereWeatherStore
import com.torneren.android.app.push.UserPushSubscriptions
import com.torneren.android.app.push.UserPushSubscriptionsManager
import com.torneren.android.app.support.IDynamicResourcesManager
import com.torneren.android.app.utils.BackgroundJobsController
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.app.utils.DeeplinkSolver
import com.torneren.android.app.utils.QuietModePushSettings
import com.torneren.android.app.utils.ResourceProvider
import com.torneren.android.app.utils.StationResourceResolver
import com.torneren.android.app.utils.TwcAlertManager
import com.torneren.android.app.utils.WeatherDrawableResolver
import com.torneren.android.app.utils.WeatherIconResourceStore
import com.torneren.android.app.utils.content.GetContentMeta
import com.torneren.android.app.utils.location.AddressResolver
import com.torneren.android.app.utils.location.FusedLocationApiHelper
import com.torneren.android.app.utils.location.IActiveZipTracker
import com.torneren.android.app.utils.location.ILocationDisclaimerManager
import com.torneren.android.app.utils.location.IZipGetter
import com.torneren.android.app.videoplayer.AmazonPrerollParamsFetcher
import com.torneren.android.app.videoplayer.VideoPlayerFragmentProvider
import com.torneren.android.feature_article_details.domain.ArticleDetailSettings
import com.torneren.android.feature_article_details.domain.SetAutoplayVideos
import com.torneren.android.feature_author_details.domain.AuthorRepository
import com.torneren.android.feature_closings.domain.ClosingsRepository
import org.koin.dsl.ModuleDeclaration

// Application-wide dependency graph: singletons and per-request factories
val appModuleDeclaration: ModuleDeclaration = {
    // Every single here is created lazily on first resolution and then shared for the life of the
    // Koin container. Each factory runs its definition again on every get or inject.
    single<Application>(definition = appModuleDefinition1)
    // A binding matches only its declared type. Asking for HTVApplication does not fall back to
    // the Application single, and asking for Application does not find this one.
    single<HTVApplication>(definition = appModuleDefinition2)
    single<CoroutineDispatcherProvider>(definition = appModuleDefinition3)
    single<ResourceProvider>(definition = appModuleDefinition4)
    single<IHeaderLoader>(definition = appModuleDefinition5)
    single<ILocationDisclaimerManager>(definition = appModuleDefinition6)
    single<FirebaseAnalyticsManager>(definition = appModuleDefinition7)
    single<PermissionInfoDataStore>(definition = appModuleDefinition8)
    single<QuietModePushSettings>(definition = appModuleDefinition9)
    // Because this is a factory, each holder gets a fresh ArticleDetailSettings, and nothing
    // cached on one instance is seen by another.
    factory<ArticleDetailSettings>(definition = appModuleDefinition10)
    single<IActiveZipTracker>(definition = appModuleDefinition11)
    single<GoogleAnalyticsService>(definition = appModuleDefinition12)
    // This single is keyed by IAnalyticsService and is separate from the GoogleAnalyticsService
    // single above. The two are one object only if this definition resolves that binding through
    // get(); otherwise each type holds its own instance.
    single<IAnalyticsService>(definition = appModuleDefinition13)
    single<PermissionRequestInterceptor>(definition = appModuleDefinition14)
    single<FusedLocationApiHelper>(definition = appModuleDefinition15)
    single<IAdService>(definition = appModuleDefinition16)
    single<BrazeGeoHashSetter>(definition = appModuleDefinition17)
    single<IDynamicResourcesManager<String>>(definition = appModuleDefinition18)
    factory<CheckAppVersionSupported>(definition = appModuleDefinition19)
    factory<AddressResolver>(definition = appModuleDefinition20)
    factory<AmazonPrerollParamsFetcher>(definition = appModuleDefinition21)
    factory<DeeplinkSolver>(definition = appModuleDefinition22)
    factory<AmazonSlotProvider>(definition = appModuleDefinition23)
    factory<INowcastViewsManager>(definition = appModuleDefinition24)
    factory<StationResourceResolver>(definition = appModuleDefinition25)
    factory<WeatherDrawableResolver>(definition = appModuleDefinition26)
    factory<WeatherIconResourceStore>(definition = appModuleDefinition27)
    single<AuthorRepository>(definition = appModuleDefinition28)
    single<ContentRepository>(definition = appModuleDefinition29)
    factory<GetContentMeta>(definition = appModuleDefinition30)
    factory<GetMagnumContent>(definition = appModuleDefinition31)
    factory<VideoPlayerFragmentProvider>(definition = appModuleDefinition32)
    factory<ShareContent>(definition = appModuleDefinition33)
    single<BrazeAnalytics>(definition = appModuleDefinition34)
    single<ClosingsRepository>(definition = appModuleDefinition35)
    factory<IZipGetter>(definition = appModuleDefinition36)
    factory<ComscoreWrapper>(definition = appModuleDefinition37)
    factory<SevereWeatherStore>(definition = appModuleDefinition38)
    factory<BackgroundJobsController>(definition = appModuleDefinition39)
    factory<GetAppInformation>(definition = appModuleDefinition40)
    factory<SetApiMode>(definition = appModuleDefinition41)
    factory<SetAutoplayVideos>(definition = appModuleDefinition42)
    // This factory builds a new TwcService on every resolution, so any state it holds lives only
    // as long as the object that injected it.
    factory<TwcService>(definition = appModuleDefinition43)
    factory<TwcAlertManager>(definition = appModuleDefinition44)
    // As a single, every consumer of this store, including the manager below, resolves the same
    // instance and sees the same state.
    single<UserPushSubscriptions.LocalStore>(definition = appModuleDefinition45)
    single<UserPushSubscriptionsManager>(definition = appModuleDefinition46)
    factory<OnboardingStore>(definition = appModuleDefinition47)
    // Braze is a factory, so its definition runs on every get. That definition decides whether
    // callers share an underlying instance.
    factory<Braze>(definition = appModuleDefinition48)
}

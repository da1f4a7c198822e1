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
    single<Application>(definition = ApplicationProvider)
    // A binding matches only its declared type. Asking for HTVApplication does not fall back to
    // the Application single, and asking for Application does not find this one.
    single<HTVApplication>(definition = HtvApplicationProvider)
    single<CoroutineDispatcherProvider>(definition = DispatcherProviderDefinition)
    single<ResourceProvider>(definition = ResourceProviderDefinition)
    single<IHeaderLoader>(definition = HeaderLoaderDefinition)
    single<ILocationDisclaimerManager>(definition = LocationDisclaimerManagerDefinition)
    single<FirebaseAnalyticsManager>(definition = FirebaseAnalyticsManagerDefinition)
    single<PermissionInfoDataStore>(definition = PermissionInfoDataStoreDefinition)
    single<QuietModePushSettings>(definition = QuietModePushSettingsDefinition)
    // Because this is a factory, each holder gets a fresh ArticleDetailSettings, and nothing
    // cached on one instance is seen by another.
    factory<ArticleDetailSettings>(definition = ArticleDetailSettingsProvider)
    single<IActiveZipTracker>(definition = ActiveZipTrackerProvider)
    single<GoogleAnalyticsService>(definition = GoogleAnalyticsServiceProvider)
    // This single is keyed by IAnalyticsService and is separate from the GoogleAnalyticsService
    // single above. The two are one object only if this definition resolves that binding through
    // get(); otherwise each type holds its own instance.
    single<IAnalyticsService>(definition = AnalyticsServiceProvider)
    single<PermissionRequestInterceptor>(definition = PermissionRequestInterceptorFactory)
    single<FusedLocationApiHelper>(definition = FusedLocationApiHelperFactory)
    single<IAdService>(definition = AdServiceProvider)
    single<BrazeGeoHashSetter>(definition = BrazeGeoHashSetterProvider)
    single<IDynamicResourcesManager<String>>(definition = DynamicResourcesManagerFactory)
    factory<CheckAppVersionSupported>(definition = CheckAppVersionSupportedFactory)
    factory<AddressResolver>(definition = AddressResolverFactory)
    factory<AmazonPrerollParamsFetcher>(definition = AmazonPrerollParamsFetcherFactory)
    factory<DeeplinkSolver>(definition = DeeplinkSolverFactory)
    factory<AmazonSlotProvider>(definition = AmazonSlotProviderFactory)
    factory<INowcastViewsManager>(definition = NowcastViewsManagerFactory)
    factory<StationResourceResolver>(definition = StationResourceResolverFactory)
    factory<WeatherDrawableResolver>(definition = WeatherDrawableResolverFactory)
    factory<WeatherIconResourceStore>(definition = WeatherIconResourceStoreProvider)
    single<AuthorRepository>(definition = AuthorRepositoryFactory)
    single<ContentRepository>(definition = ContentRepositoryDefinition)
    factory<GetContentMeta>(definition = GetContentMetaDefinition)
    factory<GetMagnumContent>(definition = GetMagnumContentDefinition)
    factory<VideoPlayerFragmentProvider>(definition = VideoPlayerFragmentProviderDefinition)
    factory<ShareContent>(definition = ShareContentDefinition)
    single<BrazeAnalytics>(definition = BrazeAnalyticsDefinition)
    single<ClosingsRepository>(definition = ClosingsRepositoryDefinition)
    factory<IZipGetter>(definition = IZipGetterDefinition)
    factory<ComscoreWrapper>(definition = ComscoreWrapperDefinition)
    factory<SevereWeatherStore>(definition = SevereWeatherStoreDefinition)
    factory<BackgroundJobsController>(definition = BackgroundJobsControllerDefinition)
    factory<GetAppInformation>(definition = GetAppInformationDefinition)
    factory<SetApiMode>(definition = SetApiModeDefinition)
    factory<SetAutoplayVideos>(definition = SetAutoplayVideosDefinition)
    // This factory builds a new TwcService on every resolution, so any state it holds lives only
    // as long as the object that injected it.
    factory<TwcService>(definition = TwcServiceDefinition)
    factory<TwcAlertManager>(definition = TwcAlertManagerDefinition)
    // As a single, every consumer of this store, including the manager below, resolves the same
    // instance and sees the same state.
    single<UserPushSubscriptions.LocalStore>(definition = UserPushSubscriptionsLocalStoreDefinition)
    single<UserPushSubscriptionsManager>(definition = UserPushSubscriptionsManagerDefinition)
    factory<OnboardingStore>(definition = OnboardingStoreDefinition)
    // Braze is a factory, so its definition runs on every get. That definition decides whether
    // callers share an underlying instance.
    factory<Braze>(definition = BrazeDefinition)
}

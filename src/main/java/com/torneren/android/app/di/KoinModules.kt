/*
 * Declares Koin modules for the location disclaimer, navigation and gallery features. A factory
 * builds a new instance on each request, a single keeps one shared instance, and a viewModel entry
 * is scoped to its Android owner. In the gallery, data flows from the GalleryStore through
 * RecommendedGalleryChooser and SlideShowCreator into GalleryViewModel. Types that are only
 * fetched with get here must be registered in a module loaded with these, or Koin fails when the
 * entry is first resolved.
 */
package com.torneren.android.app.di

import com.torneren.android.app.ads_analytics.BrazeAnalytics
import com.torneren.android.app.ads_analytics.firebase.FirebaseAnalyticsManager
import com.torneren.android.app.application.appconfig.AppConfigManager
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.app.utils.INavigator
import com.torneren.android.app.utils.Navigator
import com.torneren.android.app.utils.SharedPrefsUtils
import com.torneren.android.app.utils.location.ILocationDisclaimerManager
import com.torneren.android.feature_gallery.domain.GalleryStore
import com.torneren.android.feature_gallery.presentation.IRecommendedGalleryChooser
import com.torneren.android.feature_gallery.presentation.ISlideShowCreator
import com.torneren.android.feature_gallery.presentation.RecommendedGalleryChooser
import com.torneren.android.feature_gallery.presentation.SlideShowCreator
import com.torneren.android.feature_gallery.ui.GalleryViewModel
import com.torneren.android.feature_location_disclaimer.domain.CheckLocationPermissions
import com.torneren.android.feature_location_disclaimer.domain.GetLocationDisclaimerInfo
import com.torneren.android.feature_location_disclaimer.presentation.LocationDisclaimerViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.ModuleDeclaration

val locationDisclaimerModuleDeclaration: ModuleDeclaration = {
    factory<CheckLocationPermissions> {
        // androidContext() only works if Koin was started with an Android context, and throws
        // otherwise.
        CheckLocationPermissions(context = androidContext())
    }

    factory<GetLocationDisclaimerInfo> {
        GetLocationDisclaimerInfo(
            androidContext(),
            get<AppConfigManager>()
        )
    }

    viewModel {
        // The arguments are positional, so their order must match the view model constructor.
        LocationDisclaimerViewModel(
            get<CoroutineDispatcherProvider>(),
            get<CheckLocationPermissions>(),
            get<ILocationDisclaimerManager>(),
            get<GetLocationDisclaimerInfo>(),
            get<FirebaseAnalyticsManager>()
        )
    }
}

/**
 * Navigator is used as an object, so single only binds that one instance to INavigator.
 */
val navigationModuleDeclaration: ModuleDeclaration = {
    single<INavigator> { Navigator }
}

val galleryModuleDeclaration: ModuleDeclaration = {
    single<GalleryStore> {
        // The SharedPrefsUtils object serves as the store, so the chooser and the view model read
        // the same data.
        SharedPrefsUtils
    }

    factory<IRecommendedGalleryChooser> {
        RecommendedGalleryChooser(
            get<GalleryStore>(),
        )
    }

    factory<ISlideShowCreator> {
        // Each SlideShowCreator gets a fresh chooser, because the chooser is a factory.
        SlideShowCreator(
            get<IRecommendedGalleryChooser>()
        )
    }

    viewModel {
        GalleryViewModel(
            get<CoroutineDispatcherProvider>(),
            get<GalleryStore>(),
            get<BrazeAnalytics>(),
            get<ISlideShowCreator>(),
            get<AppConfigManager>(),
        )
    }
}

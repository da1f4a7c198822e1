/*
 * Registers the nowcast feature's playback use case and view model with Koin. Both turn
 * station-specific resource ids into strings through the Android context when they are created.
 */
package com.torneren.android.app.di

import com.torneren.android.app.utils.StationResourceResolver
import com.torneren.android.feature_nowcast.domain.GetNowcastPlaybackData
import com.torneren.android.feature_nowcast.presentation.NowcastViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.ModuleDeclaration

val nowcastModuleDeclaration: ModuleDeclaration = {
    factory<GetNowcastPlaybackData> {
        // The hostname is looked up again each time the factory runs, since this is not a single.
        val stationHostnameResId: Int = get<StationResourceResolver>().stationWebsiteUrlResId
        val stationHostname: String = androidContext().getString(stationHostnameResId)

        GetNowcastPlaybackData(
            ccpaRepository = get(),
            headerLoader = get(),
            stationUrl = stationHostname
        )
    }

    viewModel {
        // The app name is resolved when the view model is built and passed in as a plain string.
        val appNameResId = get<StationResourceResolver>().appNameResId
        val appName = androidContext().getString(appNameResId)

        NowcastViewModel(
            dispatchers = get(),
            appName = appName,
            getNowcastPlaybackData = get()
        )
    }
}

/*
 * Registers the app's networking dependencies with Koin: the weather data client, the API service,
 * API state, a shared HTTP client and per-request helpers. Singles are built once on first lookup
 * and then reused, while factories run again on every lookup. Several entries read stored settings
 * from SharedPrefsUtils, so a setting changed later does not affect a single that has already been
 * built.
 */
package com.torneren.android.app.di

import android.os.Build
import com.elnefen.magnumapi.network.ApiService
import com.elnefen.magnumapi.network.ApiServiceImpl
import com.elnefen.magnumapi.network.WeatherDataGetter
import com.elnefen.magnumapi.network.dewy.DewyApi
import com.torneren.android.api_utils.LogInterceptor
import com.torneren.android.app.data.ApiModeStore
import com.torneren.android.app.data.GetApiState
import com.torneren.android.app.data.network.Api
import com.torneren.android.app.data.network.GenericService
import com.torneren.android.app.data.network.GetApiStateImpl
import com.torneren.android.app.utils.SharedPrefsUtils
import com.torneren.android.app.utils.location.ActiveZipTracker
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.ModuleDeclaration

val networkModuleDeclaration: ModuleDeclaration = {

    single<WeatherDataGetter> {
        // The feature URL is overridden only when a stored value exists, and it is set before
        // init, so init sees the final URL along with the stored API mode.
        DewyApi.apply {
            SharedPrefsUtils.weatherFeatureUrl?.let { featureBaseUrl = it }
            init(androidContext().cacheDir, SharedPrefsUtils.getApiMode())
        }
    }

    factory<Api> {
        Api.instance
    }

    factory<ApiModeStore> { SharedPrefsUtils }

    single<ApiService> {
        // The zip is passed as a lambda, so the tracker is read each time it is invoked rather
        // than once at construction; a missing zip becomes an empty string.
        ApiServiceImpl(
            { ActiveZipTracker.activeZip.orEmpty() },
            // Client identifier: platform / OS release / SDK level / app version
            "android" + "/" + Build.VERSION.RELEASE + "/" + Build.VERSION.SDK_INT + "/5.7.20",
            get()
        )
    }

    single<GetApiState> {
        GetApiStateImpl(androidContext(), get())
    }

    single<OkHttpClient> {
        // Connecting may take up to 10 seconds and each read up to 15 seconds before the call
        // fails.
        OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .addInterceptor(LogInterceptor())
            .build()
    }

    factory { GenericService() }
}

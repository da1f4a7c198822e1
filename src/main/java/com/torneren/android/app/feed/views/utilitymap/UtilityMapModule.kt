/*
 * Registers the utility map feature's dependencies with Koin, from the HTTP API client up to the
 * screen's view model. Each factory builds a new instance on every resolution, so use cases,
 * mappers and the API client are never shared. Only the user preferences are a single, so every
 * view model sees the same in-memory state.
 */
package com.torneren.android.app.feed.views.utilitymap

import com.elnefen.magnumapi.network.interceptor.LogInterceptor
import com.elnefen.utilitymap.data.UserAgentInterceptor
import com.elnefen.utilitymap.data.UtilityMapApi
import com.elnefen.utilitymap.data.UtilityMapRemoteDataSource
import com.elnefen.utilitymap.data.UtilityMapService
import com.torneren.android.app.R
import com.torneren.android.app.domain.GetViciniElegibility
import com.torneren.android.app.feed.views.utilitymap.carousel.ShareCarouselItem
import com.torneren.android.app.feed.views.utilitymap.eligibility.EligibilityParamsMapper
import com.torneren.android.app.feed.views.utilitymap.eligibility.GetEligibilityParams
import com.torneren.android.app.feed.views.utilitymap.eligibility.GetLastKnownUserLocation
import com.torneren.android.app.feed.views.utilitymap.eligibility.GetViciniElegibilityImpl
import com.torneren.android.app.feed.views.utilitymap.mapper.MapCategoryMapper
import com.torneren.android.app.feed.views.utilitymap.mapper.MapItemsMapper
import com.torneren.android.app.feed.views.utilitymap.userPreferences.UtilityMapInMemoryUserPreferences
import com.torneren.android.app.feed.views.utilitymap.userPreferences.UtilityMapUserPreferences
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val utilityMapModule = module {
    factory { UtilityMapService() }
    // Every resolution builds a new OkHttpClient and Retrofit instance. Interceptors run in the
    // order added, so the user agent is set before the logging interceptor sees the request.
    factory {
        get<UtilityMapService>()
        Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            // Placeholder base URL; the API methods use full URLs
            .baseUrl("https://www.google.com")
            .client(
                OkHttpClient().newBuilder()
                    .addInterceptor(UserAgentInterceptor())
                    .addInterceptor(LogInterceptor())
                    .build()
            )
            .build()
            .create(UtilityMapApi::class.java)
    }
    factory { UtilityMapRemoteDataSource(service = get()) }
    factory { MapItemsMapper() }
    factory {
        // The station name is read from string resources when this factory runs, so it is not
        // fixed at module load.
        GetUtilityMapItems(
            stationName = androidContext().resources.getString(R.string.api_station),
            remoteDataSource = get(),
            mapper = get()
        )
    }
    factory { EligibilityParamsMapper() }
    factory {
        GetEligibilityParams(
            context = androidContext(),
            getViciniConfig = get(),
            eligibilityParamsMapper = get()
        )
    }
    factory { GetLastKnownUserLocation(fusedLocationHelper = get()) }
    factory {
        // The cast binds this factory under the GetViciniElegibility interface, so consumers
        // asking for the interface receive this implementation.
        GetViciniElegibilityImpl(getEligibilityParams = get(),
            utilityMapRemoteDataSource = get(),
            getLastKnownUserLocation = get()) as GetViciniElegibility
    }

    factory {
        ShareCarouselItem(
            coroutineDispatcherProvider = get(),
            analyticsService = get(),
            getContentMeta = get()
        )
    }

    factory { GetViciniConfig(appConfigManager = get()) }
    factory { MapCategoryMapper() }
    // A single instance keeps in-memory preferences alive across view model instances for the life
    // of the Koin container.
    single<UtilityMapUserPreferences> { UtilityMapInMemoryUserPreferences() }

    // Koin ties each instance to its ViewModelStoreOwner, so it survives configuration changes.
    viewModel {
        UtilityMapViewModel(
            dispatchers = get(),
            getUtilityMapItems = get(),
            getViciniConfig = get(),
            utilityMapUserPreferences = get(),
            mapCategoryMapper = get()
        )
    }
}

/*
 * Koin module that wires the location search feature: it builds a Retrofit client for
 * SearchLocationApi, wraps it in a remote data source and repository, and hands these, the mapper
 * and the use cases to SearchLocationViewModel. Dispatchers, the location helper, address
 * resolver, config manager and zip tracker come from other modules, so those modules must be
 * loaded with this one.
 */
package com.torneren.android.feature_search_location.di

import com.elnefen.magnumapi.network.interceptor.LogInterceptor
import com.torneren.android.app.data.network.GenericService
import com.torneren.android.app.utils.location.ZipQueries
import com.torneren.android.feature_search_location.data.LocationMapper
import com.torneren.android.feature_search_location.data.SearchLocationApi
import com.torneren.android.feature_search_location.data.SearchLocationRemoteDataSource
import com.torneren.android.feature_search_location.data.SearchLocationRepository
import com.torneren.android.feature_search_location.domain.GetCurrentLocation
import com.torneren.android.feature_search_location.domain.GetRecentLocations
import com.torneren.android.feature_search_location.domain.GetSearchLocationList
import com.torneren.android.feature_search_location.presentation.SearchLocationViewModel
import okhttp3.OkHttpClient
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val searchLocationModule = module {

    // Being a factory, each injection builds a new OkHttpClient and Retrofit instance rather than
    // sharing one.
    factory<SearchLocationApi> {
        val serviceClass = get<GenericService>()
        val client: OkHttpClient = OkHttpClient.Builder()
            .addInterceptor(
                LogInterceptor()
            )
            .build()
        // Retrofit needs a base URL; relative paths in SearchLocationApi resolve against it, and
        // Gson converts the response bodies.
        val retrofit = Retrofit.Builder()
            .baseUrl("https://www.google.com")
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
        retrofit.create(SearchLocationApi::class.java)
    }
    factory {
        SearchLocationRemoteDataSource(get<SearchLocationApi>())
    }
    factory {
        SearchLocationRepository(get<SearchLocationRemoteDataSource>())
    }
    factory {
        LocationMapper()
    }

    factory {
        // ZipQueries is taken from its own getInstance accessor instead of from Koin, so it cannot
        // be swapped through this module.
        GetRecentLocations(
            zipQueries = ZipQueries.getInstance(),
            locationMapper = get()
        )
    }

    factory {
        GetCurrentLocation(
            dispatcher = get(),
            fusedLocationHelper = get(),
            addressResolver = get(),
            locationMapper = get()
        )
    }

    factory {
        GetSearchLocationList(
            dispatchers = get(),
            searchLocationRepository = get(),
            appConfigManager = get(),
            mapper = get()
        )
    }

    // The viewModel binding ties the instance to its ViewModelStoreOwner, so it survives
    // configuration changes, unlike the factories above.
    viewModel<SearchLocationViewModel> {
        SearchLocationViewModel(
            dispatcher = get(),
            getSearchLocationList = get(),
            getCurrentLocation = get(),
            getRecentLocations = get(),
            zipTracker = get()
        )
    }
}

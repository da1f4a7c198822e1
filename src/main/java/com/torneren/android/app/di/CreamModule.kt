/*
 * Wires the video recommendations feature into Koin. The Retrofit-built CreamApi is a single
 * sharing the app's registered HTTP client. Everything on top of it is a factory, built fresh on
 * each lookup: the remote data source, the URL lookup, the mapper, the processing step and the
 * repository. Each get() resolves by constructor parameter type.
 */
package com.torneren.android.app.di

import com.torneren.android.app.feature_cream.CreamRecommendationsRepository
import com.torneren.android.app.feature_cream.GetCREamUrl
import com.torneren.android.app.feature_cream.ProcessVideoRecommendations
import com.torneren.android.app.feature_cream.VideoRecommendationMapper
import com.torneren.android.cream_api.CreamApi
import com.torneren.android.cream_api.CreamRemoteDataSource
import org.koin.dsl.ModuleDeclaration
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The client passed to the builder comes from another module's binding.
 */
val creamModuleDeclaration: ModuleDeclaration = {
    single<CreamApi> {
        // Calls carry the full URL from the app config, so the base URL is never used.
        Retrofit.Builder()
            .baseUrl("http://localhost/")
            .client(get())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(CreamApi::class.java)
    }
    factory { CreamRemoteDataSource(get()) }
    factory { GetCREamUrl(get()) }
    factory { VideoRecommendationMapper() }
    factory { ProcessVideoRecommendations(get(), get(), get()) }
    factory { CreamRecommendationsRepository(get(), get(), get()) }
}

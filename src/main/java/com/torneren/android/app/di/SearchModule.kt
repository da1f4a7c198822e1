/*
 * Registers the search feature with Koin. The repository, the mapper and the two use cases are
 * factories whose lambdas rerun on every request. SearchViewModel follows the Android ViewModel
 * lifecycle.
 */
package com.torneren.android.app.di

import com.torneren.android.app.data.network.Api
import com.torneren.android.feature_search.data.SearchResultsMapper
import com.torneren.android.feature_search.domain.GetSearchResults
import com.torneren.android.feature_search.domain.GetUrlForLinkContent
import com.torneren.android.feature_search.domain.SearchRepository
import com.torneren.android.feature_search.presentation.SearchViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.ModuleDeclaration

val searchModuleDeclaration: ModuleDeclaration = {
    // The API client doubles as the search repository
    factory { get<Api>() as SearchRepository }
    factory { SearchResultsMapper() }
    factory { GetSearchResults(get(), get()) }
    factory { GetUrlForLinkContent(get()) }

    viewModel { SearchViewModel(get(), get(), get()) }
}

/*
 * Registers Koin factory definitions for the author details feature, so every injection builds a
 * new mapper, use case or view model, with each constructor argument resolved by type from the
 * Koin graph.
 */
package com.torneren.android.feature_author_details.di

import com.torneren.android.feature_author_details.data.AuthorDetailsMapper
import com.torneren.android.feature_author_details.domain.GetAuthorDetails
import com.torneren.android.feature_author_details.presentation.AuthorDetailViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val authorModule: Module = module {

    factory {
        AuthorDetailsMapper()
    }

    factory {
        GetAuthorDetails(
            get(),
            get(),
            get()
        )
    }

    factory {
        AuthorDetailViewModel(
            get(),
            get()
        )
    }

}

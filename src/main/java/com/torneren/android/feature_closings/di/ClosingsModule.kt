/*
 * Wires the closings feature into Koin, creating a new mapper and use case on each request and
 * scoping the view model to its owner.
 */
package com.torneren.android.feature_closings.di

import com.torneren.android.feature_closings.data.ClosingsDetailsMapper
import com.torneren.android.feature_closings.domain.GetClosingsDetails
import com.torneren.android.feature_closings.presentation.ClosingsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val closingsModule = module {
    factory { ClosingsDetailsMapper() }
    factory {
        // Koin resolves each get() by the parameter's type, so all three types must be registered
        // in some loaded module.
        GetClosingsDetails(
            get(),
            get(),
            get()
        )
    }
    viewModel { ClosingsViewModel(get(), get()) }
}

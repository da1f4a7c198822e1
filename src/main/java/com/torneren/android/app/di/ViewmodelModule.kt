package com.torneren.android.app.di

import com.torneren.android.app.customview.appbar.AppbarViewModel
import com.torneren.android.feature_splash.SplashViewModel
import org.koin.dsl.ModuleDeclaration

internal val viewmodelModuleDeclaration: ModuleDeclaration = {
    factory {
        AppbarViewModel(
            get()
        )
    }

    // Arguments are positional, so swapping the two timeout literals silently changes which
    // timeout each one sets.
    factory {
        // Splash timeouts in milliseconds
        SplashViewModel(
            get(),
            get(),
            get(),
            3000L,
            2500L
        )
    }
}

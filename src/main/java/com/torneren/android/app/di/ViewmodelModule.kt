package com.torneren.android.app.di

import com.torneren.android.app.customview.appbar.AppbarViewModel
import com.torneren.android.feature_splash.SplashViewModel
import org.koin.dsl.ModuleDeclaration

private const val SPLASH_TIME_BEFORE_STARTING_CHAT_MANAGER = 2500L
private const val TOTAL_SPLASH_TIME = 3000L

internal val viewmodelModuleDeclaration: ModuleDeclaration = {
    factory {
        AppbarViewModel(
            get()
        )
    }

    // Arguments are positional, so swapping the two timeouts silently changes which
    // timeout each one sets.
    factory {
        // Splash timeouts in milliseconds
        SplashViewModel(
            get(),
            get(),
            get(),
            TOTAL_SPLASH_TIME,
            SPLASH_TIME_BEFORE_STARTING_CHAT_MANAGER
        )
    }
}

package com.torneren.android.app.di

import com.torneren.android.app.deeplink.translation.DeeplinkRepository
import com.torneren.android.app.deeplink.translation.data.DeeplinkApi
import com.torneren.android.app.deeplink.translation.data.DeeplinkRemoteDataSource
import com.torneren.android.app.deeplink.translation.data.DeeplinkService
import org.koin.dsl.ModuleDeclaration

val deeplinkModuleDeclaration: ModuleDeclaration = {
    // The client follows no redirects, so the e-mail link's target can be read from its answer.
    single<DeeplinkApi> { DeeplinkService().createService<DeeplinkApi>() }
    factory { DeeplinkRemoteDataSource(get()) }
    factory { DeeplinkRepository(get()) }
}

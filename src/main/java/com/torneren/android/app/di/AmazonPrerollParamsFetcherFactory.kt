/*
 * Koin definition lambda that builds an AmazonPrerollParamsFetcher from the Android context and a
 * CCPARepository, both taken from the Koin scope.
 */
package com.torneren.android.app.di

import com.torneren.android.app.ccpa.CCPARepository
import com.torneren.android.app.videoplayer.AmazonPrerollParamsFetcher
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val AmazonPrerollParamsFetcherFactory: (Scope, ParametersHolder) -> AmazonPrerollParamsFetcher = {
    scope, paramsHolder ->
    scope.run{
        val context = androidContext()
        // CCPARepository must be bound in the same Koin graph, or get throws when this fetcher is
        // resolved.
        val ccpaRepository = get<CCPARepository>()
        AmazonPrerollParamsFetcher(
            context = context,
            ccpaRepository = ccpaRepository
        )
    }
}

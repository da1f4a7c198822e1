/*
 * Koin definition lambda that supplies AmazonSlotProvider by building an AmazonSlotProviderImpl
 * around the Koin Android context.
 */
package com.torneren.android.app.di

import com.torneren.android.app.ads_analytics.AmazonSlotProvider
import com.torneren.android.app.ads_analytics.AmazonSlotProviderImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val AmazonSlotProviderFactory: (Scope, ParametersHolder) -> AmazonSlotProvider = { scope, paramsHolder ->
    scope.run {
        // Each run of the lambda constructs a fresh impl; the passed parameters are not read.
        AmazonSlotProviderImpl(androidContext())
    }
}

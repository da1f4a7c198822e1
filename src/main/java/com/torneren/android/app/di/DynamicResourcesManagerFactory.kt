/*
 * Koin definition lambda that builds a DynamicImagesManager for String keys with a fixed numeric
 * setting and a FrescoCachedImageBuster.
 */
package com.torneren.android.app.di

import com.torneren.android.app.support.DynamicImagesManager
import com.torneren.android.app.support.FrescoCachedImageBuster
import com.torneren.android.app.support.IDynamicResourcesManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val DynamicResourcesManagerFactory: (Scope, ParametersHolder) -> IDynamicResourcesManager<String> = { scope, paramsHolder ->
    scope.run {
        // The number is hard-coded, so changing it affects every manager built here; each manager
        // gets its own buster instance.
        DynamicImagesManager(
            120000L,
            FrescoCachedImageBuster()
        )
    }
}

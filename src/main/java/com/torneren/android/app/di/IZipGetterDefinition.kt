/*
 * Builds the zip lookup as a ZipGetter that combines the Android context with an AddressResolver
 * taken from the same scope. A new ZipGetter is created whenever Koin invokes this definition.
 */
package com.torneren.android.app.di

import com.torneren.android.app.utils.location.AddressResolver
import com.torneren.android.app.utils.location.IZipGetter
import com.torneren.android.app.utils.location.ZipGetter
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object IZipGetterDefinition : Function2<Scope, ParametersHolder, IZipGetter> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): IZipGetter =
        ZipGetter(scope.androidContext(), scope.get<AddressResolver>())
}

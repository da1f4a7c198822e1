/*
 * Creates the SetApiMode use case from three scope lookups: the API mode store, the API state
 * reader and the WeatherDataGetter. They are passed to its constructor in that order, and a
 * missing binding for any of them makes resolution fail.
 */
package com.torneren.android.app.di

import com.elnefen.magnumapi.network.WeatherDataGetter
import com.torneren.android.app.data.ApiModeStore
import com.torneren.android.app.data.GetApiState
import com.torneren.android.app.domain.SetApiMode
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SetApiModeDefinition : Function2<Scope, ParametersHolder, SetApiMode> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): SetApiMode =
        SetApiMode(scope.get<ApiModeStore>(), scope.get<GetApiState>(), scope.get<WeatherDataGetter>())
}

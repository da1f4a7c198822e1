/*
 * Builds UpdateUserOptOutOfSaleStatus from the Braze device id and the scope's CCPARepository. The
 * device id is read once when this definition runs, so the use case holds that value rather than
 * Braze.
 */
package com.torneren.android.app.di

import com.braze.Braze
import com.torneren.android.app.ccpa.CCPARepository
import com.torneren.android.app.ccpa.UpdateUserOptOutOfSaleStatus
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UpdateUserOptOutOfSaleStatusDefinition : Function2<Scope, ParametersHolder, UpdateUserOptOutOfSaleStatus> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): UpdateUserOptOutOfSaleStatus {
        // Braze is fetched directly here, not resolved through BrazeDefinition in the graph.
        return UpdateUserOptOutOfSaleStatus(
            Braze.getInstance(scope.androidContext()).deviceId,
            scope.get<CCPARepository>(),
        )
    }
}

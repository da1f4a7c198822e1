/*
 * Builds a ComscoreWrapper from the CCPA repository resolved in the same scope and the isDebug
 * value, creating a new wrapper on each invocation.
 */
package com.torneren.android.app.di

import com.torneren.android.app.ads_analytics.ComscoreWrapper
import com.torneren.android.app.ccpa.CCPARepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ComscoreWrapperDefinition : Function2<Scope, ParametersHolder, ComscoreWrapper> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder) = ComscoreWrapper(scope.get<CCPARepository>(), isDebug)
}

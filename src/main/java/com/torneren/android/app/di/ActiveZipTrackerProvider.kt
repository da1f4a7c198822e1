/*
 * Koin factory function that hands out the ActiveZipTracker object itself as IActiveZipTracker, so
 * every resolution yields that same instance.
 */
package com.torneren.android.app.di

import com.torneren.android.app.utils.location.ActiveZipTracker
import com.torneren.android.app.utils.location.IActiveZipTracker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ActiveZipTrackerProvider : (Scope, ParametersHolder) -> IActiveZipTracker {
    override fun invoke(scope: Scope, parameters: ParametersHolder): IActiveZipTracker = ActiveZipTracker
}

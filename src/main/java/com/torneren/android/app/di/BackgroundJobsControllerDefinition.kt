/*
 * Supplies the BackgroundJobsController binding as a new BackgroundJobsControllerImpl built on the
 * Android context.
 */
package com.torneren.android.app.di

import com.torneren.android.app.utils.BackgroundJobsController
import com.torneren.android.app.utils.BackgroundJobsControllerImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BackgroundJobsControllerDefinition : Function2<Scope, ParametersHolder, BackgroundJobsController> {
    /**
     * Each call makes a fresh instance, and androidContext() only works if Koin was started with
     * an Android context.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): BackgroundJobsController =
        BackgroundJobsControllerImpl(scope.androidContext())
}

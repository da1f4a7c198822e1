/*
 * Creates FirebaseAnalyticsManager from the scope's StationResourceResolver and the Android
 * context that Koin was started with.
 */
package com.torneren.android.app.di

import com.torneren.android.app.ads_analytics.firebase.FirebaseAnalyticsManager
import com.torneren.android.app.utils.StationResourceResolver
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FirebaseAnalyticsManagerDefinition : Function2<Scope, ParametersHolder, FirebaseAnalyticsManager> {
    /**
     * androidContext() throws if the Koin application was started without an Android context.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): FirebaseAnalyticsManager =
        FirebaseAnalyticsManager(scope.get<StationResourceResolver>(), scope.androidContext())
}

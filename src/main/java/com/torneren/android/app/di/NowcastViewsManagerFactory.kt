/*
 * Koin definition lambda that builds NowcastViewsManager from a caller-supplied parent ViewGroup
 * and four collaborators taken from the Koin graph. Unlike the neighbouring definitions, it reads
 * its injection parameters, so callers must pass the view when resolving it.
 */
package com.torneren.android.app.di

import android.view.ViewGroup
import com.torneren.android.app.ads_analytics.BrazeAnalytics
import com.torneren.android.app.ads_analytics.IAnalyticsService
import com.torneren.android.app.ads_analytics.firebase.FirebaseAnalyticsManager
import com.torneren.android.app.customview.appbar.nowcast.INowcastViewsManager
import com.torneren.android.app.customview.appbar.nowcast.NowcastViewsManager
import com.torneren.android.app.utils.INavigator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val NowcastViewsManagerFactory: (Scope, ParametersHolder) -> INowcastViewsManager = { scope, paramsHolder ->
    scope.run {
        // parentView is the first injection parameter and must be a ViewGroup, for example passed
        // with parametersOf(container); if it is missing or of another type, resolution fails,
        // while the analytics and navigator collaborators come from Koin bindings.
        NowcastViewsManager(
            parentView = paramsHolder.elementAt<ViewGroup>(0, ViewGroup::class),
            firebaseAnalyticsManager = get<FirebaseAnalyticsManager>(),
            analyticsService = get<IAnalyticsService>(),
            brazeAnalytics = get<BrazeAnalytics>(),
            navigator = get<INavigator>()
        )
    }
}

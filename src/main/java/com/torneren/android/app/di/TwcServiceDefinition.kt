/*
 * Creates a TwcService pointed at the subscriptions URL stored in SharedPrefsUtils, and falls back
 * to TwcService.DEFAULT_BASE_URL when no URL is stored.
 */
package com.torneren.android.app.di

import com.elnefen.android.hub.twcapi.TwcService
import com.torneren.android.app.utils.SharedPrefsUtils
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TwcServiceDefinition : Function2<Scope, ParametersHolder, TwcService> {
    /**
     * The URL is read when the definition runs, so a later change to the stored value affects only
     * services built after it.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder) = TwcService(SharedPrefsUtils.twcSubscriptionsUrl ?: TwcService.DEFAULT_BASE_URL)
}

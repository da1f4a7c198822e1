/*
 * Builds the push subscriptions manager as a UserPushSubscriptions wrapping the LocalStore
 * resolved from the scope, so a LocalStore definition must exist.
 */
package com.torneren.android.app.di

import com.torneren.android.app.push.UserPushSubscriptions
import com.torneren.android.app.push.UserPushSubscriptionsManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UserPushSubscriptionsManagerDefinition : Function2<Scope, ParametersHolder, UserPushSubscriptionsManager> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): UserPushSubscriptionsManager {
        // The declared type is UserPushSubscriptionsManager, but the concrete class returned is
        // UserPushSubscriptions.
        return UserPushSubscriptions(
            scope.get<UserPushSubscriptions.LocalStore>()
        )
    }
}

/*
 * Provides the push subscriptions local store as a new UserPushSubscriptionsStoreImpl with no
 * dependencies; UserPushSubscriptionsManagerDefinition resolves this store to build the manager.
 */
package com.torneren.android.app.di

import com.torneren.android.app.push.UserPushSubscriptions
import com.torneren.android.app.push.UserPushSubscriptionsStoreImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UserPushSubscriptionsLocalStoreDefinition : Function2<Scope, ParametersHolder, UserPushSubscriptions.LocalStore> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): UserPushSubscriptions.LocalStore {
        return UserPushSubscriptionsStoreImpl()
    }
}

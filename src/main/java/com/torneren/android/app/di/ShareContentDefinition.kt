/*
 * Supplies ShareContent as a new ShareContentImpl on each resolution, built without any dependency
 * from the scope or the parameters.
 */
package com.torneren.android.app.di

import com.torneren.android.app.domain.ShareContent
import com.torneren.android.app.utils.ShareContentImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ShareContentDefinition : Function2<Scope, ParametersHolder, ShareContent> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ShareContent = ShareContentImpl()
}

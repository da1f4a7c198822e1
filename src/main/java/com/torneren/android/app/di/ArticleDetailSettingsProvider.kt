/*
 * Supplies ArticleDetailSettings as the SharedPrefsUtils object, so every request returns that
 * same object rather than building a new one.
 */
package com.torneren.android.app.di

import com.torneren.android.app.utils.SharedPrefsUtils
import com.torneren.android.feature_article_details.domain.ArticleDetailSettings
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ArticleDetailSettingsProvider : (Scope, ParametersHolder) -> ArticleDetailSettings {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ArticleDetailSettings = SharedPrefsUtils
}

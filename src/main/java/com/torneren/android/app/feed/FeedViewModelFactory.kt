/*
 * Builds a FeedViewModel from collaborators resolved in a Koin scope, wiring in a FeedLoaderImpl
 * for the feed type given to the factory. Each create call resolves one scope and draws every
 * dependency from it. The same CoroutineDispatcherProvider instance goes to both the view model
 * and its loader.
 */
package com.torneren.android.app.feed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elnefen.magnumapi.network.WeatherDataGetter
import com.torneren.android.app.data.IHeaderLoader
import com.torneren.android.app.feed.views.utilitymap.GetViciniConfig
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.app.utils.WeatherDrawableResolver
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

class FeedViewModelFactory(private val feedType: String?) : ViewModelProvider.Factory, KoinComponent {

    @Suppress("UNCHECKED_CAST")
    @OptIn(KoinInternalApi::class)
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Uses the component's own scope when it is a KoinScopeComponent, and otherwise falls back
        // to the Koin root scope.
        val scope = this.takeIf { it is KoinScopeComponent }?.let { (it as KoinScopeComponent).scope }
            ?: this.getKoin().scopeRegistry.rootScope
        val dispatchers: CoroutineDispatcherProvider = scope.get()
        // The cast is unchecked: a FeedViewModel comes back whatever modelClass asks for, so
        // callers must request FeedViewModel.
        return FeedViewModel(
            dispatchers,
            FeedLoaderImpl(
                feedType = feedType,
                dewyDataLoader = scope.get<WeatherDataGetter>(),
                dispatchers = dispatchers,
                weatherDrawableResolver = scope.get<WeatherDrawableResolver>(),
            ),
            headerLoader = scope.get<IHeaderLoader>(),
            getViciniConfig = scope.get<GetViciniConfig>()
        ) as T
    }
}

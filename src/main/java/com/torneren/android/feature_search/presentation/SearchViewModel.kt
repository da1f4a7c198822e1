package com.torneren.android.feature_search.presentation

import androidx.lifecycle.MutableLiveData
import com.elnefen.android.hub.onFailure
import com.elnefen.android.hub.onSuccess
import com.elnefen.magnumapi.network.exception.ApiTimeoutException
import com.elnefen.magnumapi.network.model.data.SearchHit
import com.elnefen.magnumapi.network.model.type.ContentType
import com.torneren.android.app.application.HTVViewModel
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.app.utils.SingleLiveEvent
import com.torneren.android.feature_search.R
import com.torneren.android.feature_search.domain.GetSearchResults
import com.torneren.android.feature_search.domain.GetUrlForLinkContent
import com.torneren.android.feature_search.domain.model.SearchResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Searches page by page: a new query starts again at page 1 and the end of the list loads the
 * next page, one page at a time, until all [total] hits are shown.
 */
class SearchViewModel(
    dispatchers: CoroutineDispatcherProvider,
    private val getSearchResults: GetSearchResults,
    private val getUrlForLinkContent: GetUrlForLinkContent
) : HTVViewModel(dispatchers) {

    val events = SingleLiveEvent<Event>()
    val viewState = MutableLiveData<ViewState>()

    private var query = ""
    private var lastPage = 0
    private var total = 0
    private val results = mutableListOf<SearchHit>()
    private var searchJob: Job? = null

    fun onUserSubmittedNewQuery(newQuery: String) {
        if (newQuery.isEmpty()) return
        events.value = Event.HideKeyboard
        // Every search counts as a new view of the screen.
        events.value = Event.SendScreenViewAnalytics
        searchJob?.cancel()
        query = newQuery
        startOver()
    }

    fun onScrolledToEndOfTheList() {
        if (searchJob?.isActive == true || results.size >= total) return
        loadNextPage()
    }

    /** Clearing forgets the query and its hits, so the end of the list loads nothing more. */
    fun onUserClickedResetQuery() {
        searchJob?.cancel()
        query = ""
        results.clear()
        total = 0
        viewState.value = ViewState.ShowResults(emptyList(), isLoadingMore = false)
        events.value = Event.ClearSearchBox
    }

    fun onUserClickedErrorMessage() {
        if (query.isNotEmpty() && searchJob?.isActive != true) startOver()
    }

    fun onItemClicked(item: SearchHit) {
        if (item.type != ContentType.link) {
            events.value = Event.LaunchArticleDetail(item.coid)
            return
        }
        // A link hit opens its content's web page, which only the content itself knows.
        launch(dispatchers.ui) {
            getUrlForLinkContent.execute(item.coid)
                .onSuccess { events.value = Event.LaunchBrowser(it) }
                .onFailure { events.value = Event.ShowErrorToast(R.string.search_try_again) }
        }
    }

    private fun startOver() {
        results.clear()
        lastPage = 0
        total = 0
        loadNextPage()
    }

    private fun loadNextPage() {
        val page = lastPage + 1
        viewState.value = ViewState.ShowResults(results.toList(), isLoadingMore = true)
        searchJob = launch(dispatchers.ui) {
            getSearchResults.execute(query, page)
                .onSuccess { onPageLoaded(page, it) }
                .onFailure { onPageFailed(it) }
        }
    }

    private fun onPageLoaded(page: Int, result: SearchResult) {
        lastPage = page
        results += result.hits
        // An empty page ends the list even if the total promised more.
        total = if (result.hits.isEmpty()) results.size else result.total
        viewState.value = if (results.isEmpty()) {
            ViewState.NoResults
        } else {
            ViewState.ShowResults(results.toList(), isLoadingMore = false)
        }
    }

    private fun onPageFailed(error: Throwable) {
        if (results.isEmpty()) {
            viewState.value = if (error is ApiTimeoutException) ViewState.TimeoutError else ViewState.ApiError
        } else {
            // The pages already shown stay; scrolling to the end again retries.
            viewState.value = ViewState.ShowResults(results.toList(), isLoadingMore = false)
            events.value = Event.ShowErrorToast(R.string.search_try_again)
        }
    }
}

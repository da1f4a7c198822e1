package com.torneren.android.feature_search.presentation

import com.elnefen.magnumapi.network.model.data.SearchHit

sealed class ViewState {
    /** [results] holds every page loaded so far; [isLoadingMore] shows the spinner under them. */
    class ShowResults(val results: List<SearchHit>, val isLoadingMore: Boolean) : ViewState()
    object NoResults : ViewState()
    object ApiError : ViewState()
    object TimeoutError : ViewState()
}

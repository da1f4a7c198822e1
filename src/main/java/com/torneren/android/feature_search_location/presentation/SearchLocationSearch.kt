package com.torneren.android.feature_search_location.presentation

import com.elnefen.android.hub.onFailure
import com.elnefen.android.hub.onSuccess

internal suspend fun SearchLocationViewModel.runSearch(query: String?) {
    // An empty query falls back to the current and recent locations
    if (query.isNullOrEmpty()) {
        showCurrentAndRecentLocations()
        return
    }
    // Loading is set only for non-empty queries, before the request. The success or failure
    // handler then replaces it.
    viewState.value = SearchLocationViewState.ListLoading

    // Zip codes are shown when the query itself contains digits
    getSearchLocationList.execute(query, checkIfQueryContainsNumbers(query))
        .onSuccess(SearchLocationListHandler(this))
        .onFailure(SearchLocationFailureHandler(this))
}

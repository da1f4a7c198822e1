/*
 * Each state describes the whole location screen, posted through the view model's viewState. The
 * latest state replaces the one before.
 */
package com.torneren.android.feature_search_location.presentation

import com.torneren.android.feature_search_location.domain.model.ZipAndFormattedNameLocation

sealed class SearchLocationViewState {
    object ListLoading : SearchLocationViewState()
    object FullScreenLoading : SearchLocationViewState()
    /**
     * isTimeOut tells a timeout apart from other failures.
     */
    class ShowFailureMessage(val isTimeOut: Boolean) : SearchLocationViewState()
    object ShowEmptyListMessage : SearchLocationViewState()
    class ShowSearchedLocationList(val data: List<ZipAndFormattedNameLocation>) : SearchLocationViewState()
    /**
     * currentLocation is the formatted name, or null when no location was resolved.
     */
    class ShowCurrentAndRecentLocations(
        val currentLocation: String?,
        val recentZipLocations: List<ZipAndFormattedNameLocation>?
    ) : SearchLocationViewState()
}

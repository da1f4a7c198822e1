/*
 * Turns a successful search result into view state: an empty list sets the empty-list message, and
 * any other list is shown as the searched location list.
 */
package com.torneren.android.feature_search_location.presentation

import com.torneren.android.feature_search_location.domain.model.ZipAndFormattedNameLocation

internal class SearchLocationListHandler(
    private val model: SearchLocationViewModel
) : (List<ZipAndFormattedNameLocation>) -> Unit {

    override fun invoke(result: List<ZipAndFormattedNameLocation>) {
        model.viewState.value = if (result.isEmpty()) {
            SearchLocationViewState.ShowEmptyListMessage
        } else {
            SearchLocationViewState.ShowSearchedLocationList(result)
        }
    }
}

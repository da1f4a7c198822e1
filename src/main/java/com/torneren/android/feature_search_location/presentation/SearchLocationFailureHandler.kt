package com.torneren.android.feature_search_location.presentation

import java.net.SocketTimeoutException

internal class SearchLocationFailureHandler(
    private val model: SearchLocationViewModel
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        // The flag is true only for SocketTimeoutException. Every other error gets the same failure
        // state.
        model.viewState.value = SearchLocationViewState.ShowFailureMessage(
            error is SocketTimeoutException
        )
    }
}

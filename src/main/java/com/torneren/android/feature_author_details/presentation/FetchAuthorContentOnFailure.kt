/*
 * Failure callback for the author fetch: any error becomes a Failure state, flagged as a timeout
 * only when it is an ApiTimeoutException.
 */
package com.torneren.android.feature_author_details.presentation

import com.elnefen.magnumapi.network.exception.ApiTimeoutException

internal class FetchAuthorContentOnFailure(
    private val viewModel: AuthorDetailViewModel
) : (Throwable) -> Unit {

    override operator fun invoke(error: Throwable) {

        viewModel.viewState.value = AuthorDetailViewModel.ViewState.Failure(
            isTimeoutError = error is ApiTimeoutException
        )

    }

}

/*
 * Success callback for the author fetch; as a function type it is passed straight to onSuccess and
 * replaces the view model's state with the fetched details.
 */
package com.torneren.android.feature_author_details.presentation

import com.torneren.android.feature_author_details.domain.AuthorDetails

internal class FetchAuthorContentOnSuccess(
    private val viewModel: AuthorDetailViewModel
) : (AuthorDetails) -> Unit {

    override operator fun invoke(details: AuthorDetails) {

        // Successfully fetched author details.
        viewModel.viewState.value = AuthorDetailViewModel.ViewState.ShowingAuthorDetail(
            details = details
        )

    }

}

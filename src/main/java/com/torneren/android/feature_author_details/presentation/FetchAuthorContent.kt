/*
 * Sets the author detail view model's state from the author passed in. A null author gives a
 * non-timeout Failure. An author with no usable uuid is shown as it is. Otherwise the state waits
 * in Loading while the use case fetches full details, and the success and failure callbacks below
 * set the final state.
 */
package com.torneren.android.feature_author_details.presentation

import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import com.elnefen.android.hub.onFailure
import com.elnefen.android.hub.onSuccess
import com.torneren.android.feature_author_details.domain.AuthorDetails
import timber.log.Timber

internal suspend fun AuthorDetailViewModel.fetchAuthorContent(author: AuthorDetails?) {

    when {

        author == null -> {
            Timber.tag(LOG_TAG)
            Timber.d("No author info was passed.")
            this.viewState.value = AuthorDetailViewModel.ViewState.Failure(
                isTimeoutError = false
            )
        }

        // A uuid that is null or only whitespace, such as "  ", skips the fetch; past this branch
        // the uuid is a non-null String.
        author.uuid.isNullOrBlank() -> {
            Timber.tag(LOG_TAG)
            Timber.d("Cannot fetch author details without a uuid. Showing partial info.")
            this.viewState.value = AuthorDetailViewModel.ViewState.ShowingAuthorDetail(
                details = author
            )
        }

        else -> {
            // Loading is set before the suspend call so the state reflects the pending fetch until
            // a callback replaces it.
            this.viewState.value = AuthorDetailViewModel.ViewState.Loading
            this.getAuthorDetails
                .execute(author.uuid)
                .onSuccess(FetchAuthorContentOnSuccess(this))
                .onFailure(FetchAuthorContentOnFailure(this))
        }

    }

}

/*
 * Holds the author screen's state as LiveData and starts loading in a coroutine on the UI
 * dispatcher; the activity observes viewState and renders each state set on it.
 */
package com.torneren.android.feature_author_details.presentation

import androidx.lifecycle.MutableLiveData
import com.torneren.android.app.application.HTVViewModel
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.feature_author_details.domain.AuthorDetails
import com.torneren.android.feature_author_details.domain.GetAuthorDetails
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AuthorDetailViewModel(
    dispatchers: CoroutineDispatcherProvider,
    internal val getAuthorDetails: GetAuthorDetails
) : HTVViewModel(dispatchers) {

    sealed class ViewState {
        object Loading : ViewState()
        /**
         * isTimeoutError picks the timeout error view over the general one, and each has its own
         * retry.
         */
        class Failure(val isTimeoutError: Boolean) : ViewState()
        class ShowingAuthorDetail(val details: AuthorDetails) : ViewState()
    }

    /**
     * Starts with no value, so nothing renders until the first state is set.
     */
    val viewState = MutableLiveData<ViewState>()

    /** Shows author (a byline's details) and, when it has a uuid, fetches the full profile. */
    fun loadAuthor(author: AuthorDetails?): Job = launch(dispatchers.ui) { fetchAuthorContent(author) }
}

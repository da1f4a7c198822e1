/*
 * Loads closings details, caches them in closingsDetail and publishes a view state for loading,
 * empty, list or failure. filterList reads that cache, so it does nothing until fetchClosings has
 * succeeded at least once. Each filter pass pushes a new list state and a one-shot accessibility
 * event carrying the number of items shown. Both methods run on the UI dispatcher, so LiveData
 * values are set directly rather than posted.
 */
package com.torneren.android.feature_closings.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.elnefen.android.hub.onFailure
import com.elnefen.android.hub.onSuccess
import com.elnefen.magnumapi.network.exception.ApiTimeoutException
import com.torneren.android.app.application.HTVViewModel
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.app.utils.SingleLiveEvent
import com.torneren.android.feature_closings.domain.GetClosingsDetails
import com.torneren.android.feature_closings.domain.models.ClosingsDetails
import com.torneren.android.feature_closings.domain.models.ClosingsListItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Locale

class ClosingsViewModel(
    dispatchers: CoroutineDispatcherProvider,
    private val getClosingsDetails: GetClosingsDetails
): HTVViewModel(dispatchers) {

    sealed class Event {
        class AnnounceForAccessibility(val listSize: Int): Event()
    }

    fun getViewState(): LiveData<ClosingsViewState> = viewState

    fun getEvents(): SingleLiveEvent<Event> = events

    private val events = SingleLiveEvent<Event>()

    internal val closingsDetail = MutableLiveData<ClosingsDetails>()
    internal val viewState = MutableLiveData<ClosingsViewState>()

    /**
     * Loading is set first so the UI shows progress; a null or empty list maps to the no-closings
     * message, and a failure only reports whether it was a timeout.
     */
    fun fetchClosings(): Job = launch(dispatchers.ui) {
        viewState.value = ClosingsViewState.Loading
        getClosingsDetails.execute().onSuccess { detail ->
            closingsDetail.value = detail

            viewState.value =
                if (detail.closingsList.isNullOrEmpty()) {
                    ClosingsViewState.ShowNoClosingsMessage
                } else {
                    ClosingsViewState.ShowClosingListAndSearchMessage(detail)
                }
        }.onFailure {
            viewState.value = ClosingsViewState.ShowFailureMessage(it is ApiTimeoutException)
        }
    }

    fun filterList(text: String): Job = launch(dispatchers.ui) {
        val detail = closingsDetail.value ?: return@launch
        if (text.isEmpty()) {
            viewState.value = ClosingsViewState.ShowClosingListAndSearchMessage(detail)
            // Here the announced count is the full list size, including items that are not
            // institution entries.
            events.value = Event.AnnounceForAccessibility(detail.closingsList.size)
        } else {
            val searchStr = text.lowercase(Locale.getDefault())
            // Matching is a case-insensitive substring test on institution names only, so other
            // item types drop out; searching "ab" keeps "Abbey School" and "Crab Cove", not "Oak
            // Hill".
            val filteredList = detail.closingsList.filterIsInstance<ClosingsListItem.InstitutionDetail>().filter {
                it.name.lowercase(Locale.getDefault()).contains(searchStr)
            }
            viewState.value = ClosingsViewState.ShowClosingListAndSearchMessage(
                ClosingsDetails(
                    closingsList = filteredList,
                    ""
                )
            )
            events.value = Event.AnnounceForAccessibility(filteredList.size)
        }
    }
}

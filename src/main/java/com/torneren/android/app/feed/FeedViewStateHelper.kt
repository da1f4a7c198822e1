package com.torneren.android.app.feed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.common.api.ResolvableApiException
import com.torneren.android.app.utils.SingleLiveEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Keeps the feed screen's state. Location callbacks may arrive on any thread, so every change is
 * applied in [scope], which runs on the UI dispatcher, in the order it was asked for.
 */
class FeedViewStateHelper(private val scope: CoroutineScope) {

    private var state = ViewState(showLoadingFeed = true)
    private val mutableViewState = MutableLiveData(state)

    val viewState: LiveData<ViewState> = mutableViewState
    val alertMessageId = SingleLiveEvent<Int>()
    val exceptionToSolve = SingleLiveEvent<Throwable>()

    fun showDialog(messageId: Int) = update { it.copy(dialogMessageId = messageId) }

    fun hideDialog() = update { it.copy(dialogMessageId = null) }

    fun showLoadingFeed() = update { ViewState(showLoadingFeed = true, dialogMessageId = it.dialogMessageId) }

    fun showNormalFeedState() = update { ViewState(showFeed = true, dialogMessageId = it.dialogMessageId) }

    fun showTimeoutErrorUI() = update { ViewState(showTimeoutError = true, dialogMessageId = it.dialogMessageId) }

    fun showGenericErrorUI() = update { ViewState(showGenericError = true, dialogMessageId = it.dialogMessageId) }

    fun showAlert(messageId: Int) {
        scope.launch { alertMessageId.value = messageId }
    }

    /**
     * The activity resolves the exception's cause, so a bare ResolvableApiException is wrapped.
     * Errors that no settings change can fix are dropped.
     */
    fun trySolvingIncorrectLocationSetting(error: Throwable) {
        val toSolve = if (error is ResolvableApiException) IllegalStateException(error) else error
        if (toSolve.cause is ResolvableApiException) {
            scope.launch { exceptionToSolve.value = toSolve }
        }
    }

    private fun update(change: (ViewState) -> ViewState) {
        scope.launch {
            state = change(state)
            mutableViewState.value = state
        }
    }
}

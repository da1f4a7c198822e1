/*
 * The four screens the closings activity can show; ShowFailureMessage's isTimeout picks the
 * timeout error view over the general one.
 */
package com.torneren.android.feature_closings.presentation

import com.torneren.android.feature_closings.domain.models.ClosingsDetails

sealed class ClosingsViewState {
    object Loading : ClosingsViewState()
    object ShowNoClosingsMessage : ClosingsViewState()
    class ShowClosingListAndSearchMessage(val details: ClosingsDetails) : ClosingsViewState()
    class ShowFailureMessage(val isTimeout: Boolean) : ClosingsViewState()
}

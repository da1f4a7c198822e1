package com.torneren.android.feature_closings.domain.models

/** The closings list and the message shown above it (e.g. when the list was last updated). */
data class ClosingsDetails(
    val closingsList: List<ClosingsListItem>,
    val searchMessage: String?
)

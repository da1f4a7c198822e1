package com.torneren.android.app.feed


/**
 * What the feed screen shows. A null or 0 dialogMessageId means no progress dialog.
 */
data class ViewState(
    val showFeed: Boolean = false,
    val showLoadingFeed: Boolean = false,
    val showGenericError: Boolean = false,
    val showTimeoutError: Boolean = false,
    val showRefreshing: Boolean = false,
    val dialogMessageId: Int? = null
)

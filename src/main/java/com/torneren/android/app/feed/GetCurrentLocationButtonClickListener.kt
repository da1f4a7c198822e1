/*
 * Callback for a tap on the feed's get-current-location button.
 */
package com.torneren.android.app.feed

interface GetCurrentLocationButtonClickListener {
    fun onGetCurrentLocationClicked()
}

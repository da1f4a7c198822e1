/*
 * Callback for a tap on a feed's change-location button.
 */
package com.torneren.android.app.feed

interface ChangeLocationButtonClickListener {
    fun onChangeLocationClick()
}

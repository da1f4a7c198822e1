/*
 * Gives the current API configuration as an ApiConfigEvent on demand.
 */
package com.torneren.android.app.data

import com.torneren.android.app.support.events.ApiConfigEvent

interface GetApiState {
    fun execute(): ApiConfigEvent
}

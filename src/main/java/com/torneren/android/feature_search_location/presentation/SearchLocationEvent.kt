/*
 * One-time signals from the location view model to its screen: show a location error, or close.
 */
package com.torneren.android.feature_search_location.presentation

import com.torneren.android.app.utils.location.LocationError

sealed class SearchLocationEvent {
    class ShowLocationErrorMessage(val errorType: LocationError) : SearchLocationEvent()
    object CloseActivity : SearchLocationEvent()
}

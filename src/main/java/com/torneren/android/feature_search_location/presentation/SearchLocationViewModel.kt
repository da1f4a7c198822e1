/*
 * Drives the location picker. showCurrentAndRecentLocations resolves the device's location and the
 * recent zips into one state. searchLocation runs lookups, each cancelling the earlier search and
 * any pending recents load. Every way of picking a location, whether from a list, the current
 * location or the location callback, ends in selectZip. selectZip sets the active zip and asks the
 * screen to close. selectCurrentLocation relies on currentLocation, which is set only when
 * showCurrentAndRecentLocations has finished.
 */
package com.torneren.android.feature_search_location.presentation

import androidx.lifecycle.MutableLiveData
import com.torneren.android.app.application.HTVViewModel
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.app.utils.SingleLiveEvent
import com.torneren.android.app.utils.location.IActiveZipTracker
import com.torneren.android.app.utils.location.LocationError
import com.torneren.android.app.utils.location.LocationGetter
import com.torneren.android.feature_search_location.domain.GetCurrentLocation
import com.torneren.android.feature_search_location.domain.GetRecentLocations
import com.torneren.android.feature_search_location.domain.GetSearchLocationList
import com.torneren.android.feature_search_location.domain.model.ZipAndFormattedNameLocation
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SearchLocationViewModel(
    dispatcher: CoroutineDispatcherProvider,
    val getSearchLocationList: GetSearchLocationList,
    private val getCurrentLocation: GetCurrentLocation,
    private val getRecentLocations: GetRecentLocations,
    private val zipTracker: IActiveZipTracker
) : HTVViewModel(dispatcher) {

    /**
     * Holds the latest screen state, while events carries one-time signals that are not replayed
     * after a configuration change.
     */
    val viewState = MutableLiveData<SearchLocationViewState>()
    val events = SingleLiveEvent<SearchLocationEvent>()

    /**
     * Set only by showCurrentAndRecentLocations; it stays null until that load finishes or when no
     * location was found.
     */
    private var currentLocation: ZipAndFormattedNameLocation? = null
    /**
     * The running jobs are kept so the next call can cancel them before starting its own.
     */
    private var searchJob: Job? = null
    private var currentAndRecentJob: Job? = null

    /** The zip found for the device's location is picked like any other. */
    val locationGetterCallback = object : LocationGetter.Callback {
        override fun onLocationSuccess(zip: String) {
            selectZip(zip)
        }

        // Only the error type reaches the screen; the Throwable is not passed on.
        override fun onLocationFail(errorType: LocationError, error: Throwable?) {
            events.value = SearchLocationEvent.ShowLocationErrorMessage(errorType)
        }
    }

    fun showCurrentAndRecentLocations() {
        // Cancelling first stops two overlapping loads from both writing viewState.
        currentAndRecentJob?.cancel()
        currentAndRecentJob = launch(dispatchers.ui) {
            // Runs on the UI dispatcher; the geocoding inside execute switches to the background
            // dispatcher by itself.
            currentLocation = getCurrentLocation.execute()
            viewState.value = SearchLocationViewState.ShowCurrentAndRecentLocations(
                currentLocation?.formattedName,
                getRecentLocations.execute()
            )
        }
    }

    /**
     * True as soon as any character is a digit, so "0213" and "Route 9" both count and "Boston"
     * does not.
     */
    fun checkIfQueryContainsNumbers(query: String): Boolean = query.any { it.isDigit() }

    /** Each call replaces the lookup still running, so an older answer never shows over a newer one. */
    fun searchLocation(query: String) {
        searchJob?.cancel()
        // Also stops the recents load, so a late result from it cannot cover the search results.
        currentAndRecentJob?.cancel()
        searchJob = launch(dispatchers.ui) { runSearch(query) }
    }

    fun selectCurrentLocation() {
        // Does nothing when no current location has been resolved yet.
        currentLocation?.let { selectZip(it.zip) }
    }

    fun selectZip(zip: String) {
        // The loading state is set before the zip is reported, and the close event is sent last,
        // so the screen stays covered until it closes.
        viewState.value = SearchLocationViewState.FullScreenLoading
        zipTracker.onUserSelectedZip(zip)
        events.value = SearchLocationEvent.CloseActivity
    }
}

/*
 * Looks up the current zip code for the search screen. Each request registers a callback and asks
 * for location permission. A refusal is reported as a permission error; a grant leads to a zip
 * lookup on the background dispatcher. Results go back on the UI dispatcher to every waiting
 * callback, and the callbacks are then cleared.
 */
package com.torneren.android.feature_search_location.utils

import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.app.utils.location.IZipGetter
import com.torneren.android.app.utils.location.LocationError
import com.torneren.android.app.utils.location.LocationGetter
import com.torneren.android.app.utils.location.LocationPermissionRequester
import com.torneren.android.app.utils.location.ZipResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlin.coroutines.CoroutineContext

class SearchLocationGetter(
    override val permissionRequester: LocationPermissionRequester
) : KoinComponent, LocationGetter, CoroutineScope {
    private val dispatchers: CoroutineDispatcherProvider by inject()
    /**
     * Launches without an explicit dispatcher run on the background dispatcher, and each read of
     * this property builds the context with a new SupervisorJob.
     */
    override val coroutineContext: CoroutineContext
        get() = dispatchers.bg + SupervisorJob()
    private val zipGetter: IZipGetter by inject()

    /**
     * Shared across overlapping requests, so every callback registered so far receives whichever
     * result is delivered first.
     */
    private val locationRequestCallbacks = mutableListOf<LocationGetter.Callback>()

    override fun requestCurrentLocation(callback: LocationGetter.Callback) {
        // Added before asking, so the callback is already waiting when the permission answer
        // arrives.
        locationRequestCallbacks.add(callback)
        permissionRequester.askForLocationPermission { permissionWasGranted ->
            if (permissionWasGranted) {
                onPermissionSuccess()
            } else {
                onPermissionFailure()
            }
        }
    }

    private fun onPermissionFailure() {
        launch(dispatchers.ui) {
            propagateResultToListeners(ZipResult.Error(LocationError.NO_PERMISSION))
        }
    }

    /**
     * The requester is told about the grant on the UI dispatcher before the zip lookup starts, and
     * the lookup suspends on this scope's background context.
     */
    private fun onPermissionSuccess() = launch {
        withContext(dispatchers.ui) {
            permissionRequester.onPermissionGranted()
        }

        val result: ZipResult = zipGetter.getCurrentZip()
        withContext(dispatchers.ui) {
            propagateResultToListeners(result)
        }
    }

    private fun propagateResultToListeners(zipResult: ZipResult) {
        if (zipResult is ZipResult.Ok) {
            locationRequestCallbacks.forEach { callback ->
                callback.onLocationSuccess(zipResult.zip)
            }
        } else if (zipResult is ZipResult.Error) {
            locationRequestCallbacks.forEach { callback ->
                callback.onLocationFail(zipResult.errorType, zipResult.error)
            }
        }

        // Cleared after each delivery so a callback is called only once; a result that is neither
        // Ok nor Error notifies no one but still empties the list.
        locationRequestCallbacks.clear()
    }
}

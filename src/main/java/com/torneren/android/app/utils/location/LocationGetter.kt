package com.torneren.android.app.utils.location

/** Finds the user's zip, asking for the location permission first when needed. */
interface LocationGetter {
    val permissionRequester: LocationPermissionRequester

    fun requestCurrentLocation(callback: Callback)

    interface Callback {
        fun onStartedFetchingLocation() {}
        fun onLocationSuccess(zip: String)
        fun onLocationFail(errorType: LocationError, error: Throwable?)
    }
}

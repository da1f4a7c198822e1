package com.torneren.android.app.utils.location

/** A screen that can ask the user for the location permission. */
interface LocationPermissionRequester {
    fun askForLocationPermission(onResult: (Boolean) -> Unit)

    /** Lets the screen react once the permission is there, before the location is looked up. */
    fun onPermissionGranted() {}
}

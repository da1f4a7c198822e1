package com.torneren.android.app.utils.location

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The "locate me" of the feed screens: asks for the permission, then looks the zip up in
 * [scope], so the lookup ends with the screen that asked.
 */
class FeedActivityLocationGetter(
    private val scope: CoroutineScope,
    private val zipGetter: IZipGetter,
    override val permissionRequester: LocationPermissionRequester
) : LocationGetter {

    override fun requestCurrentLocation(callback: LocationGetter.Callback) {
        permissionRequester.askForLocationPermission { granted ->
            if (!granted) {
                callback.onLocationFail(LocationError.NO_PERMISSION, null)
                return@askForLocationPermission
            }
            permissionRequester.onPermissionGranted()
            callback.onStartedFetchingLocation()
            scope.launch {
                when (val result = zipGetter.getCurrentZip()) {
                    is ZipResult.Ok -> callback.onLocationSuccess(result.zip)
                    is ZipResult.Error -> callback.onLocationFail(result.errorType, result.error)
                }
            }
        }
    }
}

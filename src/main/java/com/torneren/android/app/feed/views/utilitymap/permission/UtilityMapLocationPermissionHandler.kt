/*
 * Connects the utility map view holder to location lookup. requestUserLocation hands a
 * LocationGetterCallback wrapping the view holder to a lazily built FeedActivityLocationGetter.
 * That getter is given this handler, which implements both LocationPermissionRequester and
 * CoroutineScope. When permission is needed, askForLocationPermission stores the caller's
 * callback, asks the activity, and on completion reports the current permission state once before
 * clearing the callback.
 */
package com.torneren.android.app.feed.views.utilitymap.permission

import com.elnefen.android.hub.androidutils.permissions.hasLocationPermissions
import com.torneren.android.app.application.permissions.PermissionsActivity
import com.torneren.android.app.feed.views.utilitymap.UtilityMapViewHolder
import com.torneren.android.app.utils.location.AddressResolverImpl
import com.torneren.android.app.utils.location.FeedActivityLocationGetter
import com.torneren.android.app.utils.location.LocationGetter
import com.torneren.android.app.utils.location.LocationPermissionRequester
import com.torneren.android.app.utils.location.ZipGetter
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

class UtilityMapLocationPermissionHandler(
    val activity: PermissionsActivity,
    utilityMapViewHolder: UtilityMapViewHolder,
    override val coroutineContext: CoroutineContext
) : LocationPermissionRequester, CoroutineScope {
    /**
     * Holds only the latest pending callback; a second request before the first finishes replaces
     * it, and the first caller is then never told.
     */
    private var onLocationPermissionResultCallback: ((Boolean) -> Unit)? = null
    private val zipGetter: ZipGetter by lazy {
        ZipGetter(activity, AddressResolverImpl(activity))
    }

    /**
     * Created on first use and passed this handler in two argument positions, matching the two
     * interfaces it implements.
     */
    private val locationGetter: LocationGetter by lazy {
        FeedActivityLocationGetter(
                this,
                zipGetter,
                this
        )
    }

    private val locationGetterCallback: LocationGetter.Callback = LocationGetterCallback(utilityMapViewHolder)

    fun requestUserLocation() {
        locationGetter.requestCurrentLocation(locationGetterCallback)
    }

    override fun askForLocationPermission(onResult: (Boolean) -> Unit) {
        onLocationPermissionResultCallback = onResult

        activity.askForLocationPermissionsWithRationaleIfNeeded(PermissionsActivity.REQUEST_CALL_DISCLAIMER_ACTIVITY_FOR_GENERIC, false) {
            onLocationPermissionRequestFinished()
        }
    }

    private fun onLocationPermissionRequestFinished() {
        // The permission state is read afresh after the request, so a denial and a dismissed
        // prompt both yield false.
        val hasPermissions = activity.hasLocationPermissions()
        onLocationPermissionResultCallback?.invoke(hasPermissions)
        // Cleared so a later completion cannot invoke a callback that was already answered.
        onLocationPermissionResultCallback = null
    }
}

package com.torneren.android.app.feed.views.utilitymap.permission

import com.torneren.android.app.feed.views.utilitymap.UtilityMapViewHolder
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.app.utils.location.LocationError
import com.torneren.android.app.utils.location.LocationGetter
import com.torneren.android.app.utils.location.getErrorMessageResId
import timber.log.Timber

/**
 * Moves the map once the location asked for from its location button is known. The getter may
 * answer off the main thread, so the map is only touched through a post to the holder's view.
 */
class LocationGetterCallback(private val viewHolder: UtilityMapViewHolder) : LocationGetter.Callback {

    override fun onStartedFetchingLocation() {
        // The map shows no progress of its own; the camera moves when the fix arrives.
        Timber.tag(LOG_TAG).d("Fetching the user location for the utility map")
    }

    override fun onLocationSuccess(zip: String) {
        viewHolder.itemView.post {
            viewHolder.enableShowUserLocation()
            viewHolder.showNewLocation(true)
        }
    }

    override fun onLocationFail(errorType: LocationError, error: Throwable?) {
        viewHolder.itemView.post {
            viewHolder.activity.showHtvToast(errorType.getErrorMessageResId())
            viewHolder.showNewLocation(false)
        }
    }
}

package com.torneren.android.app.feed.views.utilitymap.eligibility

import android.location.Location
import com.torneren.android.app.utils.location.FusedLocationApiHelper

/** The last fix the app has; null when location is off or not yet known. */
class GetLastKnownUserLocation(private val fusedLocationHelper: FusedLocationApiHelper) {
    fun execute(): Location? = fusedLocationHelper.currentLocation
}

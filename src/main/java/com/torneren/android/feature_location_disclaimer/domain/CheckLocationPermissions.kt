/*
 * Answers whether the app holds location permission alone, or location together with background
 * location, by passing the held context to the shared permission helpers.
 */
package com.torneren.android.feature_location_disclaimer.domain

import android.content.Context
import com.elnefen.android.hub.androidutils.permissions.hasLocationAndBackgroundLocationPermissions
import com.elnefen.android.hub.androidutils.permissions.hasLocationPermissions

class CheckLocationPermissions(private val context: Context) {

    fun hasLocation(): Boolean = hasLocationPermissions(context)

    fun hasLocationAndBackground(): Boolean = hasLocationAndBackgroundLocationPermissions(context)
}

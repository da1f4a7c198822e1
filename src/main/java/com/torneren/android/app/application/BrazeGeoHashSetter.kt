/*
 * Declares one call that sets the Braze user geohash from a possibly null location.
 */
package com.torneren.android.app.application

import android.location.Location

interface BrazeGeoHashSetter {
    fun setBrazeUserGeoHash(location: Location?)
}

package com.torneren.android.app.utils.location

import android.location.Address
import android.location.Location

interface AddressResolver {
    /** The street address at [location], or null when the geocoder knows none. */
    suspend fun getAddress(location: Location): Address?
}

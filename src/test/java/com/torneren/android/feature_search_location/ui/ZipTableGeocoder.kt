package com.torneren.android.feature_search_location.ui

import android.location.Address
import android.location.Geocoder
import java.util.Locale
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import stubserver.Weather

/** The platform's geocoder, answering with the nearest place of the server replacement's zip table. */
@Implements(Geocoder::class)
class ZipTableGeocoder {
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
        Weather.nearest(latitude, longitude).let { place ->
            listOf(Address(Locale.US).apply { postalCode = place.zip; locality = place.city; adminArea = place.state })
        }
}

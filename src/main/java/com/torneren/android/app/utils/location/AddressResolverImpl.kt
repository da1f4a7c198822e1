package com.torneren.android.app.utils.location

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddressResolverImpl(private val context: Context) : AddressResolver {

    // The geocoder may go to the network, so it never runs on the caller's thread.
    @Suppress("DEPRECATION")
    override suspend fun getAddress(location: Location): Address? = withContext(Dispatchers.IO) {
        Geocoder(context, Locale.US).getFromLocation(location.latitude, location.longitude, 1)?.firstOrNull()
    }
}

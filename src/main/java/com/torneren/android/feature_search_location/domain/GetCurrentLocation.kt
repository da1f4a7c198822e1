package com.torneren.android.feature_search_location.domain

import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.app.utils.location.AddressResolver
import com.torneren.android.app.utils.location.FusedLocationApiHelper
import com.torneren.android.feature_search_location.data.LocationMapper
import com.torneren.android.feature_search_location.domain.model.ZipAndFormattedNameLocation
import java.io.IOException
import kotlinx.coroutines.withContext

/**
 * Where the device last was, as a pickable location. Null without a known location (no permission
 * yet) or when the geocoder finds no zip for it; the screen then offers the location button.
 */
class GetCurrentLocation(
    private val dispatcher: CoroutineDispatcherProvider,
    private val fusedLocationHelper: FusedLocationApiHelper,
    private val addressResolver: AddressResolver,
    private val locationMapper: LocationMapper
) {

    suspend fun execute(): ZipAndFormattedNameLocation? {
        val location = fusedLocationHelper.currentLocation ?: return null
        return withContext(dispatcher.bg) {
            val address = try {
                addressResolver.getAddress(location)
            } catch (e: IOException) {
                null
            }
            address?.let { locationMapper.mapAddressToZipAndFormattedName(it) }
        }
    }
}

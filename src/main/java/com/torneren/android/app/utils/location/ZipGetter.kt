/*
 * Finds the device's zip by checking the permission, then that location is switched on, then
 * waiting for a fresh fix and reverse-geocoding it. The first step that fails is returned as a
 * ZipResult.Error with its reason.
 */
package com.torneren.android.app.utils.location

import android.content.Context
import com.elnefen.android.hub.androidutils.permissions.hasLocationPermissions
import java.io.IOException
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class ZipGetter(
    private val context: Context,
    private val addressResolver: AddressResolver
) : IZipGetter, KoinComponent {

    override suspend fun getCurrentZip(): ZipResult {
        if (!hasLocationPermissions(context)) return ZipResult.Error(LocationError.NO_PERMISSION)
        val locationHelper: FusedLocationApiHelper = get()
        if (!locationHelper.isLocationEnabled()) return ZipResult.Error(LocationError.LOCATION_DISABLED)
        val location = locationHelper.requestFreshLocation()
            ?: return ZipResult.Error(LocationError.LOCATION_UNAVAILABLE)
        val zip = try {
            addressResolver.getAddress(location)?.postalCode
        } catch (e: IOException) {
            return ZipResult.Error(LocationError.ZIP_NOT_FOUND, e)
        }
        // A null address, a missing postal code and a blank one all end as ZIP_NOT_FOUND; only the
        // IOException case carries a cause.
        return zip?.takeIf { it.isNotBlank() }?.let { ZipResult.Ok(it) } ?: ZipResult.Error(LocationError.ZIP_NOT_FOUND)
    }
}

/*
 * Turns the three sources of locations into the single pickable form: zippy search answers, stored
 * zip queries and geocoder addresses. Every mapper drops an entry whose zip is null or blank, so
 * each result always carries a zip.
 */
package com.torneren.android.feature_search_location.data

import android.location.Address
import com.torneren.android.app.utils.location.ZipQueries
import com.torneren.android.feature_search_location.domain.model.ZipAndFormattedNameLocation

class LocationMapper {

    /**
     * With [showZip] false a city that has several zips is listed once, under its first zip, since
     * the names alone could not tell the rows apart.
     */
    fun mapZipAndCityToZipAndFormattedName(
        list: List<ZipAndCity>,
        showZip: Boolean
    ): List<ZipAndFormattedNameLocation> =
        list.mapNotNull { item ->
            val zip = item.zip?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
            // Blank parts are left out before joining, so city "Allston" with a blank state gives
            // "Allston", and with state "MA" gives "Allston, MA".
            val cityAndState = listOfNotNull(item.city, item.state).filter { it.isNotBlank() }.joinToString(", ")
            // With neither a city nor a state, the zip alone is the name, e.g. "02134".
            val name = when {
                cityAndState.isEmpty() -> zip
                showZip -> "$cityAndState ($zip)"
                else -> cityAndState
            }
            ZipAndFormattedNameLocation(zip, name)
        }.distinctBy { it.formattedName }

    /**
     * A stored query keeps its saved name as given; only its zip is checked.
     */
    fun mapZipQueryToZipAndFormattedName(zipQuery: ZipQueries.ZipQuery): ZipAndFormattedNameLocation? =
        zipQuery.zip?.takeIf { it.isNotBlank() }?.let { ZipAndFormattedNameLocation(it, zipQuery.name) }

    fun mapAddressToZipAndFormattedName(address: Address): ZipAndFormattedNameLocation? {
        val zip = address.postalCode?.takeIf { it.isNotBlank() } ?: return null
        // Locality and admin area are joined as they come, e.g. "Allston, MA".
        val cityAndState = listOfNotNull(address.locality, address.adminArea).joinToString(", ")
        // Here the zip is always shown next to the name, e.g. "Allston, MA (02134)".
        return ZipAndFormattedNameLocation(zip, if (cityAndState.isEmpty()) zip else "$cityAndState ($zip)")
    }
}

/*
 * Checks how LocationMapper turns three inputs into ZipAndFormattedNameLocation values:
 * zip-and-city rows, a ZipQuery, and a platform Address. It runs under Robolectric because Address
 * is a framework class. The naming rule it pins is "City, STATE", with the zip in parentheses when
 * asked for. A missing city falls back to the state alone, and a missing city and state fall back
 * to the bare zip. Any entry whose zip is empty or blank is dropped.
 */
package com.torneren.android.feature_search_location.data

import android.location.Address
import com.torneren.android.app.utils.location.ZipQueries
import com.torneren.android.feature_search_location.domain.model.ZipAndFormattedNameLocation
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocationMapperTest {
    private val mapper = LocationMapper()

    @Test
    fun `places are named by city and state, with the zip only when asked, and need a zip`() {
        // The five rows cover a city with two zips, a missing city, a missing city and state, and
        // a blank zip " ". The blank-zip row appears in neither expected list.
        val found = listOf(
            ZipAndCity("02108", "Boston", "MA"), ZipAndCity("02115", "Boston", "MA"),
            ZipAndCity("02139", null, "MA"), ZipAndCity("02999", null, null), ZipAndCity(" ", "Nowhere", "MA")
        )
        // With showZip true every kept row stays separate: "02139" has only a state, so it reads
        // "MA (02139)", while "02999" has nothing but its zip and gets no parentheses.
        assertEquals(
            listOf("02108" to "Boston, MA (02108)", "02115" to "Boston, MA (02115)", "02139" to "MA (02139)", "02999" to "02999"),
            mapper.mapZipAndCityToZipAndFormattedName(found, showZip = true).map { it.zip to it.formattedName }
        )
        // Without zips, a city of several zips is one row, under its first zip.
        assertEquals(
            listOf("02108" to "Boston, MA", "02139" to "MA", "02999" to "02999"),
            mapper.mapZipAndCityToZipAndFormattedName(found, showZip = false).map { it.zip to it.formattedName }
        )
        // The query's name already reads "Allston, MA", so only " (02134)" is appended.
        assertEquals(ZipAndFormattedNameLocation("02134", "Allston, MA (02134)"), mapper.mapZipQueryToZipAndFormattedName(ZipQueries.ZipQuery("02134", "Allston, MA")))
        assertEquals(null, mapper.mapZipQueryToZipAndFormattedName(ZipQueries.ZipQuery("", "Allston, MA")))
        val address = Address(Locale.US).apply { locality = "Cambridge"; adminArea = "MA" }
        // The address has a locality and an admin area but no postal code, so it maps to null.
        // Setting postalCode on the same object then yields the full name.
        assertEquals(null, mapper.mapAddressToZipAndFormattedName(address))
        address.postalCode = "02139"
        assertEquals(ZipAndFormattedNameLocation("02139", "Cambridge, MA (02139)"), mapper.mapAddressToZipAndFormattedName(address))
    }
}

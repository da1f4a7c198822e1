/*
 * Reads the stored history of zip queries and turns it into the list of recent locations.
 */
package com.torneren.android.feature_search_location.domain

import com.torneren.android.app.utils.location.ZipQueries
import com.torneren.android.feature_search_location.data.LocationMapper
import com.torneren.android.feature_search_location.domain.model.ZipAndFormattedNameLocation

/** The zips searched before, the active ones first (see [ZipQueries.getSortedByDate]). */
class GetRecentLocations(
    private val zipQueries: ZipQueries,
    private val locationMapper: LocationMapper
) {

    /**
     * The stored order is kept. Entries without a usable zip are dropped, so the list can be
     * shorter than the history.
     */
    fun execute(): List<ZipAndFormattedNameLocation> =
        zipQueries.getSortedByDate().mapNotNull { locationMapper.mapZipQueryToZipAndFormattedName(it) }
}

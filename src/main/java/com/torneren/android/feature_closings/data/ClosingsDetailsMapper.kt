/*
 * Flattens closings data into a single display list with the search message: each closing
 * contributes a header item built from its letter, followed by one detail item per named
 * institution. Detail items carry the name, a location line and status text, which lists day parts
 * when present.
 */
package com.torneren.android.feature_closings.data

import com.elnefen.magnumapi.network.model.content.weather.Closing
import com.elnefen.magnumapi.network.model.content.weather.Institution
import com.elnefen.magnumapi.network.model.data.ClosingsData
import com.torneren.android.feature_closings.domain.models.ClosingsDetails
import com.torneren.android.feature_closings.domain.models.ClosingsListItem

class ClosingsDetailsMapper {

    fun map(data: ClosingsData): ClosingsDetails =
        data.closings
            .flatMap { closing ->
                mutableListOf<ClosingsListItem>().also { mapped ->
                    mapped += mapLetterItem(closing)
                    // Institutions without a name map to null and are dropped, so a header can be
                    // followed by no detail items at all.
                    mapped += closing.institutions.mapNotNull { mapInstitutionItem(it) }
                }
            }.let { ClosingsDetails(it, data.searchMessage) }

    private fun mapLetterItem(closing: Closing): ClosingsListItem =
        ClosingsListItem.Header(closing.letter.toString())

    private fun mapInstitutionItem(institution: Institution): ClosingsListItem? =
        institution.name?.let {
            // Missing city or state parts are skipped, so a city of "Dover" with no state gives
            // "Dover", with no trailing comma.
            ClosingsListItem.InstitutionDetail(
                it,
                listOfNotNull(institution.city, institution.state).joinToString(", "),
                institution.getStatusText()
            )
        }

    // Falls back to the institution's own status when it has no day parts.
    private fun Institution.getStatusText(): String? = dayparts
        ?.takeIf { it.isNotEmpty() }
        ?.joinToString("\n") { "${it?.time}: ${it?.status}" }
        ?: status
}

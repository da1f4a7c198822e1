package com.torneren.android.app.feed.views.utilitymap.eligibility

import com.elnefen.android.hub.Either
import com.elnefen.utilitymap.data.UtilityMapRemoteDataSource
import com.torneren.android.app.domain.GetViciniElegibility

/**
 * Asks the Vicini service whether a story is near enough to the user (or, with no location, to
 * the station) to link to the utility map.
 */
class GetViciniElegibilityImpl(
    private val getEligibilityParams: GetEligibilityParams,
    private val utilityMapRemoteDataSource: UtilityMapRemoteDataSource,
    private val getLastKnownUserLocation: GetLastKnownUserLocation
) : GetViciniElegibility {

    override suspend fun execute(coid: Int): Either<Throwable, Boolean> {
        val params = getEligibilityParams.execute()
            ?: return Either.Left(IllegalStateException("No Vicini config to check eligibility with"))
        val location = getLastKnownUserLocation.execute()
        return utilityMapRemoteDataSource.getViciniEligibilityForContent(
            url = params.url,
            station = params.station,
            displayId = coid,
            lat = location?.latitude,
            lon = location?.longitude,
            radius = params.radius
        )
    }
}

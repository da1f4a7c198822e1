/*
 * Wraps each call on the injected API in safeApiCall, then flatMaps a successful response into the
 * wanted value, so callers only ever get an Either. A failed call stays a Left, and a missing
 * payload field becomes a Left holding an IllegalStateException.
 */
package com.elnefen.utilitymap.data

import com.elnefen.android.hub.Either
import com.elnefen.android.hub.flatMap
import com.elnefen.magnumapi.network.safeApiCall
import com.elnefen.utilitymap.data.model.UtilityMapData

class UtilityMapRemoteDataSource(private val service: UtilityMapApi) {

    suspend fun applyFilters(
        url: String?,
        latitude: String?,
        longitude: String?,
        categoriesIds: List<String>?,
        station: String?,
        sort: String?,
        radius: Int?,
        max: Int?
    ): Either<Throwable, UtilityMapData> {
        return safeApiCall {
            service.applyFilters(
                url,
                latitude,
                longitude,
                categoriesIds?.joinToString(","),
                station,
                sort,
                radius,
                max
            )
        }.flatMap {
            // A successful call whose data is null still ends as a Left, so a Right always holds
            // non-null data.
            it.data?.let { Either.Right(it) }
                ?: Either.Left(IllegalStateException("Tried to get Vicini data, but response has null \"data\""))
        }
    }

    suspend fun getViciniEligibilityForContent(
            url: String?,
            station: String?,
            displayId: Int,
            lat: Double?,
            lon: Double?,
            radius: Int
    ): Either<Throwable, Boolean> {
        return safeApiCall {
            service.getViciniEligibilityForContent(
                    url = url,
                    station = station,
                    displayId = displayId,
                    latitude = lat,
                    longitude = lon,
                    radius = radius
            )
        }.flatMap {
            // Both data and its eligible flag must be non-null; each null gives its own Left whose
            // message names the missing field.
            it.data?.let {
                it.eligible?.let {
                    Either.Right(it)
                } ?: Either.Left(IllegalStateException("Tried to get Vicini data, but response has null \"eligible\""))
            } ?: Either.Left(IllegalStateException("Tried to get Vicini data, but response has null \"data\""))
        }
    }
}

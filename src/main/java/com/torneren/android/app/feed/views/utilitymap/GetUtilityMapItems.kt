/*
 * Loads the utility map items for one station. execute turns the Params fields and the
 * constructor's stationName into a single applyFilters request. It then maps the returned items
 * against the requested categories and reads the response's is_default_location flag. Both values
 * are wrapped in a UtilityMapItemsList, or the method returns a Left when either value is missing.
 */
package com.torneren.android.app.feed.views.utilitymap

import com.elnefen.android.hub.Either
import com.elnefen.android.hub.makeSafe
import com.elnefen.android.hub.map
import com.elnefen.magnumapi.network.model.data.GeoPoint
import com.elnefen.utilitymap.data.UtilityMapRemoteDataSource
import com.torneren.android.app.feed.views.utilitymap.mapper.MapItemsMapper
import com.torneren.android.app.feed.views.utilitymap.model.UtilityMapCategory
import com.torneren.android.app.feed.views.utilitymap.model.UtilityMapItemsList

class GetUtilityMapItems(
    private val stationName: String,
    private val remoteDataSource: UtilityMapRemoteDataSource,
    private val mapper: MapItemsMapper
) {

    data class Params(
        val queryHandlerUrl: String,
        val categories: List<UtilityMapCategory>,
        val location: GeoPoint?,
        val sort: String?,
        val radius: Int?,
        val max: Int?
    )

    suspend fun execute(params: Params): Either<Throwable, UtilityMapItemsList> {
        /**
         * A null location sends both latitude and longitude as null. Categories are sent by id
         * only, in the order given.
         */
        val response = remoteDataSource
            .applyFilters(
                url = params.queryHandlerUrl,
                latitude = params.location?.latitude?.toString(),
                longitude = params.location?.longitude?.toString(),
                categoriesIds = params.categories.map { it.id },
                station = stationName,
                sort = params.sort,
                radius = params.radius,
                max = params.max
            )
        /**
         * The mapper also receives the requested categories, so the mapped items can be matched
         * back to the categories the caller filtered by.
         */
        val mapItemList = response
            .map { mapData -> mapper.map(mapData.items.makeSafe(), params.categories) }
            .rightOrNull()
        /**
         * A failed response gives null here and in mapItemList, so the method returns the generic
         * Left below and the response's own error is not passed on.
         */
        val isDefaultLocation = response.rightOrNull()?.is_default_location

        // Both the mapped items and the default-location flag are required for a result
        return if (mapItemList != null && isDefaultLocation != null) {
            Either.Right(UtilityMapItemsList(mapItemList, isDefaultLocation))
        } else {
            Either.Left(Exception("Failed to get the UtilityMapData response"))
        }
    }
}

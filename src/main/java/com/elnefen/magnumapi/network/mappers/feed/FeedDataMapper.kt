/*
 * Converts a raw feed response into a FeedData model. A missing feed type aborts the whole mapping
 * with ApiParseException, while a missing title becomes empty and a missing page becomes 1. Units
 * go through FeedListMapper with the same tzLong, and story or top-story units that lack a media
 * or story type are then removed.
 */
package com.elnefen.magnumapi.network.mappers.feed

import com.elnefen.android.hub.LOG_TAG
import com.elnefen.magnumapi.network.dewy.FeedDataResponse
import com.elnefen.magnumapi.network.exception.ApiException
import com.elnefen.magnumapi.network.exception.ApiParseException
import com.elnefen.magnumapi.network.mappers.BaseMapper
import com.elnefen.magnumapi.network.model.data.FeedData
import com.elnefen.magnumapi.network.model.unit.FeedUnit
import com.elnefen.magnumapi.network.model.unit.StoryUnit
import com.elnefen.magnumapi.network.model.unit.TopStoryUnit

class FeedDataMapper(
    private val tzLong: String?
) : BaseMapper<FeedDataResponse, FeedData> {

    @Throws(ApiException::class)
    override fun map(source: FeedDataResponse) = FeedData(
        type = source.type ?: throw ApiParseException("feed type not specified").also {
            // also runs on the exception before it is thrown, so the whole source is printed once
            // just ahead of the failure.
            println("$LOG_TAG E: null feed type. $source")
        },
        title = source.title.orEmpty(),
        page = source.page ?: 1,
        // Drop story units whose media (or top story) has no type
        units = FeedListMapper(tzLong).map(source.units).filter {
            !(it is StoryUnit && it.media?.type == null) &&
                    !(it is TopStoryUnit && it.story?.type == null)
        },
        meta = source.meta
    )
}

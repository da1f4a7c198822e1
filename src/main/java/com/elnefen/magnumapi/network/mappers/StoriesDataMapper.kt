/*
 * Keeps only the StoryUnit entries whose own type and media type are both non-null, and defaults a
 * missing page to 1.
 */
package com.elnefen.magnumapi.network.mappers

import com.elnefen.android.hub.makeSafe
import com.elnefen.magnumapi.network.dewy.StoriesDataResponse
import com.elnefen.magnumapi.network.model.data.StoriesData
import com.elnefen.magnumapi.network.model.unit.StoryUnit

class StoriesDataMapper : BaseMapper<StoriesDataResponse, StoriesData> {
    override fun map(source: StoriesDataResponse): StoriesData {
        return StoriesData(
            source.page ?: 1,
            makeSafe(source.units)
                .filterIsInstance<StoryUnit>()
                .filter { it.type != null && it.media?.type != null }
        )
    }

}

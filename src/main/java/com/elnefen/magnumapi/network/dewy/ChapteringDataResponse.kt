package com.elnefen.magnumapi.network.dewy

import com.elnefen.magnumapi.network.model.data.ChapterInfo

/** Answer of chapters: the chapters of one newscast recording. */
data class ChapteringDataResponse(
    val nc_id: String? = null,
    val chapters: List<ChapterInfo>? = null
)

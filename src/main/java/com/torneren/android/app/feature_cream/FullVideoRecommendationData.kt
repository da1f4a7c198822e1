package com.torneren.android.app.feature_cream

import com.elnefen.magnumapi.network.model.content.Content
import com.elnefen.magnumapi.network.model.content.support.ImageStub
import com.torneren.android.cream_api.model.VideoRecommendation

/**
 * A recommendation together with what the station's feed knows of the same video. [magnumData]
 * is the video's content when it was loaded from the content API.
 */
data class FullVideoRecommendationData(
    val creamSourceData: VideoRecommendation,
    val shareUrl: String?,
    val image: ImageStub?,
    var magnumData: Content? = null
)

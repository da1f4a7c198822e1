package com.torneren.android.feature_article_details.domain.model

import com.elnefen.magnumapi.network.model.content.DetailContent
import com.elnefen.magnumapi.network.model.content.Image

/** A video or gallery placed in the body; tapping it opens source. */
data class ArticleEmbeddedMedia(
    val source: DetailContent,
    val caption: String,
    val image: Image?,
    val mediaType: EmbeddedMediaType
) : ArticleContent {
    enum class EmbeddedMediaType { GALLERY, VIDEO }
}

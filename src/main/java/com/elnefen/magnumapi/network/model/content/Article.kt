package com.elnefen.magnumapi.network.model.content

import com.elnefen.magnumapi.network.model.content.support.MediaStub
import com.elnefen.magnumapi.network.model.data.Meta
import java.io.Serializable

open class Article : DetailContent() {
    /** Image, gallery or video shown above the text; its ad meta comes separately. */
    val top_media: Content? = null
    val top_media_metadata: Meta? = null
    val commerce: Commerce? = null

    /** Shopping block at the end of the story. */
    class Commerce(
        val title: String? = null,
        val media: List<MediaStub>? = null
    ) : Serializable
}

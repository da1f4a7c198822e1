package com.elnefen.magnumapi.network.model.content.support

import java.io.Serializable

/** One crop of an image; [width] in pixels picks the crop that fits a view. */
data class ImageStub(
    val url: String? = null,
    val width: Int = 0,
    val aspectRatio: Float = 0f,
    val copyright: String? = null,
    val alt_text: String? = null
) : Serializable

package com.elnefen.magnumapi.network.model.content

import com.elnefen.magnumapi.network.model.content.support.ImageStub

/** An image with its crops by name (e.g. "thumb"). */
class Image : Content() {
    val crops: Map<String, ImageStub>? = null
    val alt_text: String? = null
    val copyright: String? = null
    val dek: String? = null
    val slide_image_link_title: String? = null
    val slide_image_link: String? = null
}

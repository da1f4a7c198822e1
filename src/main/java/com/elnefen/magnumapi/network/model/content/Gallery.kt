package com.elnefen.magnumapi.network.model.content

class Gallery : DetailContent() {
    val images: List<Content>? = null

    /** "list" shows the images inline in a story instead of as a slideshow. */
    val display: String? = null
    val recommended: Array<Gallery>? = null
}

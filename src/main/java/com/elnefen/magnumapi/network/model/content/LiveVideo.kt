/*
 * A detail item that plays a live stream, with or without ads.
 */
package com.elnefen.magnumapi.network.model.content

class LiveVideo : DetailContent() {
    val stream: String? = null
    val show_ads: Boolean = false
}

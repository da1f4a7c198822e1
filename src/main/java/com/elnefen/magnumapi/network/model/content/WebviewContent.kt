package com.elnefen.magnumapi.network.model.content

/** An HTML embed shown in a web view. */
class WebviewContent : Content() {
    val html: String? = null
}

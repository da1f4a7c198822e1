package com.elnefen.magnumapi.network.model.content

/** A paragraph of a story's text, as HTML. */
class Graf : Content() {
    var text: String? = null
}

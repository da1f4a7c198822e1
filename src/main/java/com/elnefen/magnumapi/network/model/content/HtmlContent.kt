package com.elnefen.magnumapi.network.model.content

/** A link shown as a paragraph: [title] with its [url]. */
class HtmlContent : Content()

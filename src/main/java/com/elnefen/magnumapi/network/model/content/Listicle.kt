package com.elnefen.magnumapi.network.model.content

class Listicle : DetailContent() {
    val items: List<Content>? = null

    /** 1 numbers the items downwards. */
    val countdown: Int = 0
    val hide_list_number: Int = 0
}

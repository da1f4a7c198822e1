package com.elnefen.magnumapi.network.model.content

/** An article whose body goes on as a numbered list of items. */
class Listicle : Article() {
    val items: List<Content>? = null

    /** 1 numbers the items downwards. */
    val countdown: Int = 0
    val hide_list_number: Int = 0
}

package com.elnefen.magnumapi.network.model.content

/** An author's profile; [title] is the role. */
class Author : Content() {
    val uuid: String? = null
    val name: String? = null
    val bio: String? = null
    val credentials: String? = null
    val img: Image? = null
    val email: String? = null
    val facebook: String? = null
    val twitter: String? = null
}

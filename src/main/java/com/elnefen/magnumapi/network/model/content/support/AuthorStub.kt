package com.elnefen.magnumapi.network.model.content.support

import com.elnefen.magnumapi.network.model.content.Image
import java.io.Serializable

/** Byline of a story; [uuid] opens the author's profile. */
data class AuthorStub(
    val coid: Long = 0,
    val uuid: String? = null,
    val name: String? = null,
    val title: String? = null,
    val img: Image? = null
) : Serializable

package com.elnefen.magnumapi.network.model.data

import java.io.Serializable

/** A chapter of a newscast recording; times in seconds from the start. */
data class ChapterInfo(
    val title: String? = null,
    val start: Long? = null,
    val end: Long? = null
) : Serializable

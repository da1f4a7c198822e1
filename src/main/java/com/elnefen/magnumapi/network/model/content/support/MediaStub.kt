package com.elnefen.magnumapi.network.model.content.support

import com.elnefen.magnumapi.network.model.GeoMap
import com.elnefen.magnumapi.network.model.type.ContentType
import java.io.Serializable
import java.util.Date

/** A teaser of a content item as feeds and lists show it. */
data class MediaStub(
    val type: ContentType? = null,
    val coid: Int = 0,
    val title: String? = null,
    val headline: String? = null,
    val img: ImageStub? = null,
    val crops: Map<String, ImageStub>? = null,
    val branding: BrandingStub? = null,
    val author: AuthorStub? = null,
    val pub_date: Date? = null,
    val map: GeoMap? = null,
    val has_video: Boolean = false,
    val share_url: String? = null,
    val link_url: String? = null
) : Serializable

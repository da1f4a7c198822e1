package com.elnefen.magnumapi.network.model.content

import com.elnefen.magnumapi.network.model.data.Meta
import com.elnefen.magnumapi.network.model.type.ContentType
import java.io.Serializable

/**
 * Fields common to every content item. Concrete so that the deserializer can read these first
 * and then pick the subclass by [type].
 */
open class Content : Serializable {
    val type: ContentType? = null
    val coid: Int = 0
    open val title: String? = null
    val url: String? = null
    var section: String? = null
    var meta: Meta? = null
    var headline: String? = null
    var caption: String? = null

    /** Set by the app while laying out a listicle, gallery or video; not part of the answer. */
    var parent: Content? = null
    var listicle_item_number: Int = 0
    var listicle_hide_number: Boolean = false

    override fun toString(): String = "${javaClass.simpleName}(type=$type, coid=$coid, title=$title)"
}

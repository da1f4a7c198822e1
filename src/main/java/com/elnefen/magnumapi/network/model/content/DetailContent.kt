/*
 * Adds the story-page fields on top of Content. Gson sets them by reflection, so the null or false
 * defaults remain only where the answer omits a member.
 */
package com.elnefen.magnumapi.network.model.content

import com.elnefen.magnumapi.network.model.GeoMap
import com.elnefen.magnumapi.network.model.content.support.AuthorStub
import com.elnefen.magnumapi.network.model.content.support.BrandingStub
import java.util.Date

/** A content item that opens as its own story page. */
open class DetailContent : Content() {
    val uuid: String? = null
    val work_type: String? = null
    val subtitle: String? = null
    val dek: String? = null
    val dateline: String? = null
    val header: String? = null
    val branding: BrandingStub? = null
    val author: AuthorStub? = null
    /**
     * Read by the Date adapter that AppGson registers.
     */
    val pub_date: Date? = null
    val hide_display_date: Boolean = false
    val share_url: String? = null
    val image: Image? = null
    val map: GeoMap? = null
    val next_v2: List<Int>? = null
    /**
     * The only var here, so the paragraphs can be replaced after reading.
     */
    var grafs: List<Content>? = null
}

package com.elnefen.magnumapi.network.model.data

import java.io.Serializable

/**
 * Ad and analytics metadata of a screen or content item. Screens without an API answer build
 * their own (ad tag from the menu or intent).
 */
data class Meta(
    var ad_cat: String? = null,
    var ad_dfp_tagV2: String? = null,
    var analytics_cat: String? = null,
    var analytics_screenname: String? = null,
    var nav_context: Array<String>? = null,
    var collection: String? = null,
    var all_collections: String? = null,
    var section: String? = null,
    var url: String? = null,
    var sourceSite: String? = null,
    var publishDate: String? = null,
    var preroll_tagV2: String? = null,
    var preroll_vod_tagV2: String? = null
) : Serializable {

    /** A data class compares an array by identity: the fields, with nav_context's items, say which meta is the same. */
    private fun fields() = listOf(ad_cat, ad_dfp_tagV2, analytics_cat, analytics_screenname, nav_context?.toList(), collection,
        all_collections, section, url, sourceSite, publishDate, preroll_tagV2, preroll_vod_tagV2)

    override fun equals(other: Any?) = other is Meta && fields() == other.fields()

    override fun hashCode() = fields().hashCode()

    /** The ad tag under the name the ad views read; "inherit" means "wait for the screen's own". */
    val adDfpTag: String?
        get() = ad_dfp_tagV2
}

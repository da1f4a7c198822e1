// Stand-in for Parse.ly's com.parsely.parselyandroid.ParselyMetadata (the Parse.ly SDK is not served here).
package com.parsely.parselyandroid

import java.util.Calendar

/**
 * Describes a tracked page or video to Parse.ly; null fields are left out of the event.
 */
open class ParselyMetadata(
    val authors: ArrayList<String>?,
    val link: String?,
    val section: String?,
    val tags: ArrayList<String>?,
    val thumbUrl: String?,
    val title: String?,
    val pubDate: Calendar?
) {
    open fun toMap(): Map<String, Any> = listOf(
        "authors" to authors, "link" to link, "section" to section, "tags" to tags,
        "thumb_url" to thumbUrl, "title" to title, "pub_date_tmsp" to pubDate?.timeInMillis
    ).mapNotNull { (key, value) -> value?.let { key to it } }.toMap()
}

// Stand-in for Parse.ly's com.parsely.parselyandroid.ParselyVideoMetadata (the Parse.ly SDK is not served here).
package com.parsely.parselyandroid

import java.util.Calendar

class ParselyVideoMetadata(
    authors: ArrayList<String>?,
    val videoId: String,
    section: String?,
    tags: ArrayList<String>?,
    thumbUrl: String?,
    title: String?,
    pubDate: Calendar?,
    val durationSeconds: Int
) : ParselyMetadata(authors, videoId, section, tags, thumbUrl, title, pubDate) {

    override fun toMap(): Map<String, Any> = super.toMap() + ("duration" to durationSeconds)

    override fun toString(): String = "ParselyVideoMetadata(${toMap()})"
}

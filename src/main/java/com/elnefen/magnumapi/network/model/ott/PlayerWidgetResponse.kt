/*
 * Describes a player widget payload read by Gson, holding video identity, title, link, timing and
 * chapters, all nullable.
 */
package com.elnefen.magnumapi.network.model.ott

import com.google.gson.annotations.SerializedName
import com.elnefen.magnumapi.network.model.data.ChapterInfo

/**
 * headlineTitle accepts either the headline_title or the title key, while mode stays a plain
 * String here and start and end are kept as strings.
 */
data class PlayerWidgetResponse(
    @SerializedName("video_id")
    val videoId: String?,
    @SerializedName("mode")
    val mode: String?,
    @SerializedName(value = "headline_title", alternate = ["title"])
    val headlineTitle: String?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("start")
    val start: String?,
    @SerializedName("end")
    val end: String?,
    @SerializedName("duration")
    val duration: Long?,
    @SerializedName("chapters")
    val chapters: List<ChapterInfo>?
)

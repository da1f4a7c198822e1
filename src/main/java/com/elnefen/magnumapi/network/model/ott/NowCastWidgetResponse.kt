/*
 * Describes a nowcast widget payload read from JSON by Gson, whose SerializedName annotations map
 * the snake_case keys onto camelCase properties.
 */
package com.elnefen.magnumapi.network.model.ott

import com.google.gson.annotations.SerializedName
import com.elnefen.magnumapi.network.model.data.ChapterInfo
import com.elnefen.magnumapi.network.model.type.NowcastMode

/**
 * Every field is nullable, so a key missing from the payload leaves its property null, and mode is
 * typed as NowcastMode.
 */
data class NowCastWidgetResponse (
    @SerializedName("video_id")
    val videoId: String?,
    @SerializedName("mode")
    val mode: NowcastMode?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("icon_image")
    val iconImage: String?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("duration")
    val duration: Long?,
    @SerializedName("chapters")
    val chapters: List<ChapterInfo>?
)

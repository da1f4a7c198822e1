package com.elnefen.magnumapi.network.model.content

import com.elnefen.magnumapi.network.model.type.ContentType
import java.io.Serializable

/**
 * A slide of the app bar's alert carousel. [dest] says where a tap goes ("detail", "closings",
 * "weather"), or is the URL of a link alert; [count] is shown for closings and weather alerts.
 */
data class NewsAlert(
    val title: String?,
    val dest: String?,
    val count: Int?,
    val text: String? = null,
    val type: ContentType? = null,
    val coid: Int = 0
) : Serializable

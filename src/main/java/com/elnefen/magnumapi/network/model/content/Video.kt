package com.elnefen.magnumapi.network.model.content

import com.elnefen.magnumapi.network.model.content.support.VideoFlavor
import java.io.Serializable

class Video : DetailContent() {
    /** Several clips played in a row; when absent the best of [flavors] plays. */
    val playlist: List<PlaylistEntry>? = null
    val flavors: List<VideoFlavor>? = null

    /** Seconds. */
    val duration: Int? = null
    val show_ads: Boolean = false

    class PlaylistEntry(
        val title: String? = null,
        val url: String? = null
    ) : Serializable
}

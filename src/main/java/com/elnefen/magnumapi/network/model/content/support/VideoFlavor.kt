package com.elnefen.magnumapi.network.model.content.support

import java.io.Serializable

/** One encoding of a video. */
data class VideoFlavor(
    val url: String? = null,
    val type: String? = null,
    val width: Int = 0
) : Serializable {
    companion object {
        /** HLS, preferred over every fixed-width file. */
        const val FORMAT_M3U8 = "m3u8"
    }
}

package com.torneren.android.app.videoplayer

/**
 * Items played in turn; the preroll tag is requested before the first of them.
 */
class Playlist(playlistItems: List<PlaylistItem>, firstVideoPrerollAdTagUri: String?) {
    val items: List<PlaylistItem> = playlistItems
    val prerollTag: String? = firstVideoPrerollAdTagUri

    override fun toString() = "Playlist(items=$items, prerollTag=$prerollTag)"
}

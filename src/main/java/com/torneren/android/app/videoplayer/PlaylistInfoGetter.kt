package com.torneren.android.app.videoplayer

interface PlaylistInfoGetter {
    /** The loaded playlist's items plus any appended since. */
    val currentPlaylist: List<PlaylistItem>
    val currentPlaylistItem: PlaylistItem?
    /** -1 while nothing is loaded. */
    val currentPlaylistIndex: Int

    fun appendItemsToPlaylist(items: List<PlaylistItem>)
}

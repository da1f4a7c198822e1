package com.torneren.android.app.videoplayer

interface PlaybackControls {
    fun pause()

    fun resume()

    /**
     * Replaces what is playing with [newPlaylist] and starts its first item.
     */
    fun loadMedia(newPlaylist: Playlist)

    fun playItemAtPlaylistIndex(index: Int)
}

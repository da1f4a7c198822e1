package com.torneren.android.app.videoplayer

import androidx.media3.common.Metadata

/**
 * Player events for whoever drives the stream from outside, e.g. the timed ID3 metadata that a
 * dynamic ad insertion stream carries.
 */
interface ExoPlayerPlayerCallback {
    fun onMetadata(metadata: Metadata)
}

package com.torneren.android.app.videoplayer

interface PlaybackInfoGetter {
    fun isCaptionsEnabled(): Boolean

    /** Content position in ms, 0 without a player. */
    val position: Long

    /** Content duration in ms, or androidx.media3.common.C.TIME_UNSET while unknown (live). */
    val duration: Long
}

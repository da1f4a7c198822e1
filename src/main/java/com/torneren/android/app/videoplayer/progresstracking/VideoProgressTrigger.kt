package com.torneren.android.app.videoplayer.progresstracking

/**
 * Something that acts once a video has played far enough.
 */
interface VideoProgressTrigger {
    /**
     * @param progress played fraction of the current video, 0..1
     */
    fun onProgress(progress: Float)

    /** Re-arms the trigger for the next video. */
    fun reset()
}

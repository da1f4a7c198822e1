package com.torneren.android.app.videoplayer.progresstracking

/**
 * Runs [action] once per video, the first time playback reaches [fraction] (0.25f = 25%).
 */
class PercentageTrigger(
    private val fraction: Float,
    private val action: () -> Unit,
) : VideoProgressTrigger {

    private var fired = false

    override fun onProgress(progress: Float) {
        if (!fired && progress >= fraction) {
            fired = true
            action()
        }
    }

    override fun reset() {
        fired = false
    }
}

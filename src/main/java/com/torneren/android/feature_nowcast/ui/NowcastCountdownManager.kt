package com.torneren.android.feature_nowcast.ui

import android.app.Activity
import android.widget.TextView
import androidx.core.view.isVisible
import com.elnefen.magnumapi.network.model.type.NowcastMode
import com.torneren.android.app.data.IHeaderLoader
import com.torneren.android.app.utils.CountdownHelper
import com.torneren.android.feature_nowcast.R

/**
 * Runs once the nowcast has played out: tells the viewer the stream is over and, while the screen
 * stays open, watches the header for the next live nowcast, which it then plays by reopening the
 * screen.
 */
class NowcastCountdownManager(
    private val activity: Activity,
    private val countdownTv: TextView,
    private val headerLoader: IHeaderLoader,
) {
    /** The nowcast this screen was opened for. */
    private val playedNowcast = headerLoader.cachedData?.nowcast

    private val countdown = CountdownHelper(delayMs = CHECK_INTERVAL_MS) { checkForNextNowcast() }

    fun start() {
        countdownTv.setText(R.string.nowcast_countdown_live_stream_over)
        countdownTv.isVisible = true
        countdown.start()
    }

    fun stop() {
        countdown.stop()
    }

    private fun checkForNextNowcast() {
        val nowcast = headerLoader.cachedData?.nowcast ?: return
        if (nowcast.mode == NowcastMode.live && nowcast != playedNowcast) {
            countdown.stop()
            activity.runOnUiThread { activity.recreate() }
        }
    }

    companion object {
        // The header itself is reloaded about once a minute.
        private const val CHECK_INTERVAL_MS = 30_000L
    }
}

/*
 * Defines the one-shot commands that NowcastViewModel posts to its screen, and whether each
 * playback should be tracked in analytics.
 */
package com.torneren.android.feature_nowcast.presentation

import com.torneren.android.app.videoplayer.Playlist
import com.torneren.android.feature_nowcast.ui.DaiInputParams

sealed interface Event
{
    data class Play (val trackFirebaseAnalytics: Boolean, val playlist: Playlist) : Event
    data class PlayWithDAI (val trackFirebaseAnalytics: Boolean, val daiInputParams: DaiInputParams) : Event
    object FinishActivity : Event
}

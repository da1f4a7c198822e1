/*
 * Turns the result of GetNowcastPlaybackData into one Event, and the call to initialize starts
 * this. A failure posts FinishActivity. Live or upcoming nowcasts with a DAI asset ID play through
 * the DAI wrapper, and all other nowcasts play a plain one-item playlist. Both paths use
 * FALLBACK_TITLE when the title is empty and appName when the headline is empty, and they ask for
 * analytics tracking only when the mode is neither live nor upcoming.
 */
package com.torneren.android.feature_nowcast.presentation

import com.elnefen.android.hub.androidutils.livedata.SingleLiveEvent
import com.elnefen.android.hub.onFailure
import com.elnefen.android.hub.onSuccess
import com.elnefen.magnumapi.network.model.type.NowcastMode
import com.torneren.android.app.application.HTVViewModel
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.app.videoplayer.Playlist
import com.torneren.android.app.videoplayer.PlaylistItem
import com.torneren.android.feature_nowcast.domain.GetNowcastPlaybackData
import com.torneren.android.feature_nowcast.domain.NowcastPlaybackData
import com.torneren.android.feature_nowcast.domain.isLiveOrUpcoming
import com.torneren.android.feature_nowcast.ui.DaiInputParams

private const val FALLBACK_TITLE = "NOWCAST"

class NowcastViewModel (
    dispatchers: CoroutineDispatcherProvider,
    private val appName: String,
    private val getNowcastPlaybackData: GetNowcastPlaybackData
)
    : HTVViewModel(dispatchers)
{
    /**
     * Every event is sent with postValue.
     */
    val events = SingleLiveEvent<Event>()

    fun initialize()
    {
        // execute runs synchronously on the calling thread, and no coroutine is started here.
        getNowcastPlaybackData.execute()
            .onSuccess{ onGotNowcastPlaybackData(it) }.onFailure{ events.postValue(Event.FinishActivity )}
    }

    private fun onGotNowcastPlaybackData (data: NowcastPlaybackData)
    {
        // For example, a live nowcast with a DAI ID goes to the DAI wrapper, while the same
        // nowcast with a blank ID, or a nowcast in any other mode, goes to startPlayback.
        if (data.nowcastMode.isLiveOrUpcoming() && data.googleDaiID.isNotBlank())
            startPlaybackWithDaiWrapper(data)
        else
            startPlayback(data)
    }

    private fun startPlayback(data: NowcastPlaybackData)
    {
        // The live preroll tag is used only for the live mode with no DAI ID, so an upcoming
        // nowcast without a DAI ID gets the VOD tag.
        val useLiveTag = data.googleDaiID.isBlank() && data.nowcastMode == NowcastMode.live
        val isLiveOrUpcoming = data.nowcastMode.isLiveOrUpcoming()
        val prerollTag = if (useLiveTag) data.prerollTag else data.prerollVodTag

        val title = data.title.ifEmpty { FALLBACK_TITLE }
        val subTitle = data.headline.ifEmpty { appName }

        val playlistItem =
            PlaylistItem (
                title = title, description = subTitle, url = data.streamUrl,
                isLive = isLiveOrUpcoming, originModel = data.nowcastData
            )

        val playlist = Playlist(listOf(playlistItem), prerollTag)

        events.postValue(Event.Play(!isLiveOrUpcoming, playlist))
    }

    /**
     * Builds the DAI input params for the nowcast and posts a [Event.PlayWithDAI] event.
     *
     * @param data - The nowcast playback data.
     */
    private fun startPlaybackWithDaiWrapper (data: NowcastPlaybackData) {
        val title = data.title.ifEmpty { FALLBACK_TITLE }
        val subTitle = data.headline.ifEmpty { appName }
        // Only live or upcoming nowcasts reach here, so the item is always live.
        val playlistItem = PlaylistItem (
            title = title, description = subTitle, url = data.streamUrl,
            isLive = true, originModel = data.nowcastData
        )

        // Unlike startPlayback, this path always passes the live preroll tag, together with the ad
        // tag map from the use case.
        val daiInputParams = DaiInputParams(
            prerollTag = data.prerollTag, playlistItem = playlistItem, daiAssetId = data.googleDaiID,
            adTagParameters = data.googleDaiAdTagParams
        )

        // Given the routing in onGotNowcastPlaybackData, this analytics flag is always false here.
        events.postValue(Event.PlayWithDAI(!data.nowcastMode.isLiveOrUpcoming(), daiInputParams))
    }
}

/*
 * Builds a nowcast view model over a header that holds one nowcast and a stub privacy repository.
 * It runs initialize and reads the single event that comes out: plain playback, playback through
 * dynamic ad insertion, or closing the screen. Each case changes only the mode, asset id, stream
 * and opt-out flag, so the asserts show how those inputs shape the URL, the preroll tag and the ad
 * parameters.
 */
package com.torneren.android.feature_nowcast.presentation

import android.os.Looper
import com.elnefen.magnumapi.network.model.content.AlertBarData
import com.elnefen.magnumapi.network.model.data.HeaderAlertsData
import com.elnefen.magnumapi.network.model.data.Meta
import com.elnefen.magnumapi.network.model.data.NowcastData
import com.elnefen.magnumapi.network.model.type.NowcastMode
import com.torneren.android.app.ccpa.CCPARepository
import com.torneren.android.app.data.IHeaderLoader
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.feature_nowcast.domain.GetNowcastPlaybackData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** What the nowcast screen is told to play for each kind of header nowcast. */
@RunWith(RobolectricTestRunner::class)
class NowcastViewModelTest {
    /**
     * There are two distinct preroll tags, one for live and one for on demand, so each assert
     * shows which was picked.
     */
    private val meta = Meta(preroll_tagV2 = "https://ads.example/live?iu=/1/live", preroll_vod_tagV2 = "https://ads.example/vod?iu=/1/vod")
    private val stream = "https://cdn.example/live/master.m3u8"

    /**
     * googleDaiRdpCustParams is set so the DAI case can show where cust_params comes from.
     */
    private fun nowcast(mode: NowcastMode?, daiAssetId: String? = null, stream: String = this.stream) =
        NowcastData(mode, stream, "Station News at 5", "", metadata = meta, google_dai_asset_id_apps = daiAssetId, googleDaiRdpCustParams = "sect%3Dnews")

    private fun eventFor(nowcast: NowcastData, optedOut: Boolean = false): Event? {
        // Only hasUserOptedOutOfSale varies; the other members return fixed values and do no work.
        val ccpa = object : CCPARepository {
            override fun shouldCheckConsentStatusInCF() = false
            override fun hasUserOptedOutOfSale() = optedOut
            override fun saveGPPUSPrivacyString(gppString: String?) = Unit
            override suspend fun updateUserOptOutStatus(brazeDeviceId: String) = Unit
        }
        val header = object : IHeaderLoader {
            // The header's cached data is fixed, so the nowcast passed in is the only one the use
            // case can see.
            override val cachedData = HeaderAlertsData(AlertBarData(emptyList(), 60), null, nowcast)
            override fun initialize() = Unit
            override fun triggerUpdate() = Unit
        }
        // "Station News" becomes the playlist item's subtitle, and the host becomes part of the
        // description URL for DAI.
        val viewModel = NowcastViewModel(get(CoroutineDispatcherProvider::class.java), "Station News",
            GetNowcastPlaybackData(ccpa, header, "www.station.example"))
        viewModel.initialize()
        // The model posts its event from a coroutine, and idling the main looper lets that event
        // land before the value is read.
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel.events.value
    }

    @Test
    fun `a live nowcast plays at HLS v6 after the live preroll, upcoming and on-demand ones after the VOD preroll`() {
        val live = eventFor(nowcast(NowcastMode.live)) as Event.Play
        val item = live.playlist.items.single()
        // A live nowcast gets "?hlsver=6" appended to its stream URL.
        assertEquals("$stream?hlsver=6", item.url)
        assertTrue(item.isLive && item.isNowcast && item.subtitle == "Station News")
        assertEquals("https://ads.example/live?iu=/1/live", live.playlist.prerollTag)
        // Unlike on demand, live playback is not tracked as a video in Firebase.
        assertFalse(live.trackFirebaseAnalytics)
        val upcoming = eventFor(nowcast(NowcastMode.upcoming)) as Event.Play
        // Upcoming plays like live, at HLS v6, but after the VOD preroll.
        assertEquals("$stream?hlsver=6" to "https://ads.example/vod?iu=/1/vod", upcoming.playlist.items.single().url to upcoming.playlist.prerollTag)
        // On demand: the stream as it is, tracked as a video; opted out of sale, the tag asks for restricted processing.
        val demand = eventFor(nowcast(NowcastMode.demand), optedOut = true) as Event.Play
        // When the user has opted out, "&rdp=1" is appended to the preroll tag.
        assertEquals(stream to "https://ads.example/vod?iu=/1/vod&rdp=1", demand.playlist.items.single().url to demand.playlist.prerollTag)
        assertTrue(demand.trackFirebaseAnalytics && !demand.playlist.items.single().isLive)
    }

    @Test
    fun `a live nowcast with an asset id plays through DAI, and without a mode or a stream the screen closes`() {
        val dai = (eventFor(nowcast(NowcastMode.live, "asset-1"), optedOut = true) as Event.PlayWithDAI).daiInputParams
        assertEquals("asset-1", dai.daiAssetId)
        assertEquals(mapOf("description_url" to "http://www.station.example/nowcast", "cust_params" to "sect%3Dnews", "rdp" to "1"), dai.adTagParameters)
        assertEquals("https://ads.example/live?iu=/1/live&rdp=1" to "$stream?hlsver=6", dai.prerollTag to dai.playlistItem.url)
        // When not opted out, an upcoming nowcast with an asset id still goes through DAI, but it
        // passes only the description URL.
        assertEquals(mapOf("description_url" to "http://www.station.example/nowcast"),
            (eventFor(nowcast(NowcastMode.upcoming, "asset-1")) as Event.PlayWithDAI).daiInputParams.adTagParameters)
        // On demand ignores the asset id and plays without DAI.
        assertTrue(eventFor(nowcast(NowcastMode.demand, "asset-1")) is Event.Play)
        assertEquals(Event.FinishActivity, eventFor(nowcast(null)))
        // A blank stream counts as no stream, so the screen closes.
        assertEquals(Event.FinishActivity, eventFor(nowcast(NowcastMode.live, stream = " ")))
    }
}

/*
 * Runs the nowcast screen under Robolectric in three ways. It is opened from the main screen's
 * banner with the header the app loaded, and twice more with a header swapped in through Koin. The
 * tests reach into the player fragment, and into private fields by reflection, to check the
 * playlist, preroll tag, countdown helper and ads wrapper, since none of these shows on screen.
 */
package com.torneren.android.feature_nowcast.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.media3.common.Player
import com.elnefen.magnumapi.network.model.content.AlertBarData
import com.elnefen.magnumapi.network.model.data.HeaderAlertsData
import com.elnefen.magnumapi.network.model.data.NowcastData
import com.elnefen.magnumapi.network.model.type.NowcastMode
import com.google.ads.interactivemedia.v3.api.AdError
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.torneren.android.app.R
import com.torneren.android.app.data.IHeaderLoader
import com.torneren.android.app.feed.main.MainActivity
import com.torneren.android.app.utils.CountdownHelper
import com.torneren.android.app.videoplayer.fragment.HTVCoreVideoPlayerFragment
import com.torneren.android.app.videoplayer.fragment.controls
import com.torneren.android.app.videoplayer.fragment.prerollTag
import com.torneren.android.app.visibleText
import com.torneren.android.app.waitUntil
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.android.get
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The station's newscast, opened from the app bar's banner on the server replacement's header. */
@RunWith(RobolectricTestRunner::class)
class NowcastActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Returns the player fragment hosted in exo_fragment. The cast throws ClassCastException if a
     * different fragment sits there.
     */
    private fun NowcastActivity.player() = supportFragmentManager.findFragmentById(R.id.exo_fragment) as HTVCoreVideoPlayerFragment

    /**
     * Reads a private field by reflection. An unknown name throws NoSuchFieldException, and a null
     * value fails at the non-null assertion.
     */
    private fun Any.field(name: String): Any = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)!!

    /** The screen gets a header holding [nowcast] instead of the server's, which the app may have loaded by then. */
    private fun headerWith(nowcast: NowcastData?) = loadKoinModules(module {
        // Lookups after this return this loader. Its initialize and triggerUpdate do nothing, so
        // the cached data never changes.
        single<IHeaderLoader> {
            object : IHeaderLoader {
                override val cachedData = HeaderAlertsData(AlertBarData(emptyList(), 60), null, nowcast)
                override fun initialize() = Unit
                override fun triggerUpdate() = Unit
            }
        }
    })

    @Test
    fun `the banner's nowcast plays with its preroll, the countdown shows when it ends and stops on pause, and the cast button stays hidden`() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val banners = main.findViewById<ViewGroup>(R.id.appbarNowcastContainer)
        // The banner appears only after the header has loaded.
        assertTrue(waitUntil { banners.childCount > 0 })
        banners.getChildAt(0).performClick()
        // The screen starts from the intent produced by the banner click.
        val controller = Robolectric.buildActivity(NowcastActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val screen = controller.get()
        // Expected values come from the same header the screen used, so the asserts hold for
        // whatever nowcast the server sent.
        val nowcast = screen.get<IHeaderLoader>().cachedData!!.nowcast!!
        val player = screen.player()
        val item = player.currentPlaylist.single()
        // This follows the same rule as the view model: on demand plays the stream unchanged, and
        // other modes add "?hlsver=6".
        assertEquals(nowcast.title to nowcast.stream + if (nowcast.mode == NowcastMode.demand) "" else "?hlsver=6", item.title to item.url)
        assertEquals(nowcast.metadata!!.run { if (nowcast.mode == NowcastMode.live) preroll_tagV2 else preroll_vod_tagV2 }, player.prerollTag)
        // No Play services here: the cast button stays hidden and the nowcast plays on the phone.
        assertNotEquals(View.VISIBLE, screen.findViewById<View>(R.id.media_route_button).visibility)
        // The preroll gives way (no ad SDK runs here), the nowcast plays out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        // Playback must actually start before it can run to its end.
        assertTrue(waitUntil { player.controls?.isPlaying == true })
        assertTrue(waitUntil { "The live stream is over" in visibleText(screen) })
        assertEquals(Player.STATE_ENDED, player.controls!!.playbackState)
        // The countdown helper is held privately inside a countdown manager, so reflection is the
        // only way to check it.
        val countdown = screen.field("countdownManager").field("countdown") as CountdownHelper
        assertTrue(countdown.isStarted)
        controller.pause()
        // Pausing the activity stops the countdown.
        assertFalse(countdown.isStarted)
    }

    @Test
    fun `without a nowcast in the header the screen closes`() {
        headerWith(null)
        // With no nowcast, the screen finishes during setup.
        assertTrue(Robolectric.buildActivity(NowcastActivity::class.java).setup().get().isFinishing)
    }

    @Test
    fun `a live nowcast with an asset id asks for the ad stream, and plays as it is when there is none`() {
        headerWith(NowcastData(NowcastMode.live, "https://cdn.example/live/master.m3u8", "Station News at 5", google_dai_asset_id_apps = "asset-1"))
        val screen = Robolectric.buildActivity(NowcastActivity::class.java).setup().get()
        // With an asset id, nothing is queued until the ad stream answers.
        assertTrue(screen.player().currentPlaylist.isEmpty())
        // Stands in for the ad SDK reporting that no stream could be loaded.
        val noStream = object : AdErrorEvent {
            override fun getError() = AdError(AdError.AdErrorType.LOAD, AdError.AdErrorCode.INTERNAL_ERROR, "no stream")
            override fun getUserRequestContext(): Any? = null
        }
        (screen.field("nowcastAdsWrapper") as NowcastAdsWrapper).onAdError(noStream)
        // After the ad error, the screen falls back to the plain stream at HLS v6.
        assertEquals(listOf("https://cdn.example/live/master.m3u8?hlsver=6"), screen.player().currentPlaylist.map { it.url })
    }
}

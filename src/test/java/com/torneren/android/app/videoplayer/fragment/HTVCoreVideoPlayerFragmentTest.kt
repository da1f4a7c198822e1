/*
 * Plays videos in FullScreenVideoActivity and ArticleDetailActivity under Robolectric. The tests
 * check the player fragment's playlist, error view, next-video countdown, joining recommendations,
 * full screen inside a story and ad tag processing. Two extension properties read the player
 * attached to the view and, by reflection, the private playlist field. TagProbeFragment makes
 * processAdTag callable from the test. Playback runs on the main looper's clock: playFullScreen
 * idles it ten seconds to get past the preroll, and the countdown test waits on the wall clock
 * instead.
 */
package com.torneren.android.app.videoplayer.fragment

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.ProgressBar
import androidx.fragment.app.FragmentActivity
import androidx.media3.common.Player
import com.google.gson.JsonParser
import com.torneren.android.app.R
import com.torneren.android.app.ads_analytics.formatAdTagCustParams
import com.torneren.android.app.application.AppConstants
import com.torneren.android.app.application.TestApplication
import com.torneren.android.app.videoplayer.FullScreenVideoActivity
import com.torneren.android.app.videoplayer.Playlist
import com.torneren.android.app.videoplayer.PlaylistItem
import com.torneren.android.app.videoplayer.progresstracking.firebaseEvents
import com.torneren.android.app.visibleText
import com.torneren.android.app.waitUntil
import com.torneren.android.feature_article_details.ui.ArticleDetailActivity
import java.net.URL
import java.time.Duration
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The player's controls as the view has them (the player as the app's trackers watch it). */
val HTVBaseVideoPlayerFragment.controls: Player?
    get() = playerUI.exoplayerView?.player

/** The preroll tag of the playlist the fragment plays. */
val HTVBaseVideoPlayerFragment.prerollTag: String?
    get() = (HTVBaseVideoPlayerFragment::class.java.getDeclaredField("playlist").apply { isAccessible = true }.get(this) as Playlist?)?.prerollTag

/** The player as the app makes it, with its ad tag processing in reach. */
class TagProbeFragment : HTVCoreVideoPlayerFragment() {
    /**
     * Public suspend wrapper so the test can call processAdTag; it needs a coroutine, which the
     * test launches on the fragment.
     */
    suspend fun tagFor(tag: String?) = processAdTag(tag)
}

/** Videos played full screen and in stories, on the server replacement's placeholder MP4 (12 s, played on the looper's clock). */
@RunWith(RobolectricTestRunner::class)
class HTVCoreVideoPlayerFragmentTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val looper get() = shadowOf(Looper.getMainLooper())

    /** Opens [coid] full screen as the feed's video buttons do; its first item plays once the preroll gives way (no ad SDK runs here). */
    private fun playFullScreen(coid: Int): Pair<FullScreenVideoActivity, HTVCoreVideoPlayerFragment> {
        // Only the coid goes in; the activity loads the content itself.
        val intent = Intent(app, FullScreenVideoActivity::class.java).putExtra(FullScreenVideoActivity.EXTRA_COID, coid)
        val activity = Robolectric.buildActivity(FullScreenVideoActivity::class.java, intent).setup().get()
        val player = activity.supportFragmentManager.findFragmentById(R.id.videoFragmentContainer) as HTVCoreVideoPlayerFragment
        // The playlist fills asynchronously, once the content is fetched and mapped.
        assertTrue(waitUntil { player.currentPlaylist.isNotEmpty() })
        // Ten seconds on the looper's clock, enough for the preroll step to give way to the first
        // item.
        looper.idleFor(Duration.ofSeconds(10))
        assertTrue(waitUntil { player.controls?.isPlaying == true })
        return activity to player
    }

    @Test
    fun `a video's clips play in turn, a pick from the playlist plays at once, and the trackers hear of it all`() {
        // Collection starts before the activity opens, so video_view is caught.
        val events = firebaseEvents()
        fun videoEvents() = events.filter { it.startsWith("video") }
        val (activity, player) = playFullScreen(1105)
        assertEquals(listOf("Top stories", "Traffic on the Pike", "Your forecast"), player.currentPlaylist.map { it.title })
        assertTrue(player.prerollTag!!.contains("iu=/6499/station/news/live"))
        val controls = player.controls!!
        controls.pause()
        looper.idle()
        controls.play()
        controls.seekTo(0, 6_000)
        // The clip plays on to its end, and the next one comes up.
        assertTrue(waitUntil { visibleText(activity).containsAll(listOf("Up next", "Traffic on the Pike")) })
        // Pause, play and the seek to 6 s of the 12 s clip give video_pause, video_play and
        // video_ff in order; all four quarters still follow as the clip plays to its end.
        assertEquals(listOf("video_view", "video_play_start", "video_pause", "video_play", "video_ff", "video_play_q1", "video_play_q2", "video_play_q3", "video_play_q4"),
            videoEvents())
        // Index 1 is the second clip, reached by the automatic advance.
        assertTrue(waitUntil { player.currentPlaylistIndex == 1 && player.controls?.isPlaying == true })
        assertFalse("This video could not be played." in visibleText(activity))
        // The playlist button lists the clips (and the recommendations that joined them); picking one plays it.
        activity.findViewById<View>(R.id.showPlaylistBt).performClick()
        assertTrue(waitUntil { visibleText(activity).containsAll(player.currentPlaylist.take(3).map { it.title }) })
        // Position and id 2 pick the third row; the pick plays at once, without the countdown, and
        // closes the overlay.
        activity.findViewById<ListView>(R.id.playlistOverlayList).performItemClick(null, 2, 2)
        assertEquals(2, player.currentPlaylistIndex)
        assertFalse(activity.findViewById<View>(R.id.playlistOverlay).isShown)
        assertTrue(waitUntil { player.controls?.isPlaying == true })
    }

    @Test
    fun `a video that can't be loaded shows the error view`() {
        val (activity, player) = playFullScreen(1102)
        // Replaces the playlist with one item whose URL fails to load, with no preroll tag.
        player.loadMedia(Playlist(listOf(PlaylistItem("Gone", "${TestApplication.stubUrl}/media/9999/640.mp4", false, null)), null))
        assertTrue(waitUntil { "This video could not be played." in visibleText(activity) })
        assertTrue("Retry" in visibleText(activity))
    }

    @Test
    fun `the next video follows a five-second countdown, and the last one ends the playlist`() {
        val (activity, player) = playFullScreen(1105)
        val overlay = activity.findViewById<View>(R.id.nextVideoOverlay)
        assertTrue(waitUntil { player.controls?.playbackState == Player.STATE_ENDED })
        // The countdown runs on the wall clock.
        val ended = System.currentTimeMillis()
        waitUntil { System.currentTimeMillis() - ended >= 2_500 }
        // At 2.5 s, half the five-second countdown, the bar reads 50 give or take 5, and the
        // player is still on the first item.
        assertEquals(50.0, activity.findViewById<ProgressBar>(R.id.nextVideoProgress).progress.toDouble(), 5.0)
        assertTrue(overlay.isShown && player.currentPlaylistIndex == 0)
        assertTrue(waitUntil { player.currentPlaylistIndex == 1 })
        // The index moved only after at least 5 s, and the overlay is hidden again.
        assertTrue(System.currentTimeMillis() - ended >= 5_000 && !overlay.isShown)
        // The last one is a recommendation that joined at 5 % of the first, after its own preroll.
        val last = player.currentPlaylist.lastIndex
        assertTrue(player.currentPlaylist[last].isRecommendation)
        // Jumps straight to the last item; the idle covers its preroll.
        player.playItemAtPlaylistIndex(last)
        looper.idleFor(Duration.ofSeconds(10))
        assertTrue(waitUntil { player.controls?.playbackState == Player.STATE_ENDED })
        // After the last item no countdown starts: the overlay stays hidden through a one-second
        // wait and the index stays put.
        assertFalse(waitUntil(1_000) { overlay.isShown })
        assertEquals(last, player.currentPlaylistIndex)
    }

    @Test
    fun `at 5 % of the first video the recommended videos join its playlist`() {
        val (_, player) = playFullScreen(1102)
        assertEquals(1, player.currentPlaylist.size)
        // Reads the recommendations straight from the test server, so the expected titles follow
        // whatever it returns.
        val recommended = JsonParser.parseString(URL("${TestApplication.stubUrl}/cream/recommendations").readText()).asJsonArray.map { it.asJsonObject["title"].asString }
        assertTrue(waitUntil { player.currentPlaylist.size > 1 })
        // duration / 20 is 5 %, about 600 ms of the 12 s clip.
        assertTrue(player.controls!!.run { currentPosition >= duration / 20 })
        assertEquals(recommended, player.currentPlaylist.drop(1).map { it.title })
        assertTrue(player.currentPlaylist.drop(1).all { it.isRecommendation })
        // The next ones bring no more (a recommendation has its own preroll first).
        player.playItemAtPlaylistIndex(1)
        looper.idleFor(Duration.ofSeconds(10))
        assertTrue(waitUntil { player.controls?.run { isPlaying && currentPosition > duration / 2 } == true })
        // Past half of a recommendation, the size is still one plus the recommended count.
        assertEquals(1 + recommended.size, player.currentPlaylist.size)
    }

    @Test
    fun `only inside a story the player offers full screen, which turns the story to landscape with the player alone`() {
        val (video, _) = playFullScreen(1102)
        // Already full screen, so the player hides its own full-screen button.
        assertEquals(View.GONE, video.findViewById<View>(R.id.enterFullscreenButton).visibility)
        val intent = Intent(app, ArticleDetailActivity::class.java).putExtra(AppConstants.BUNDLE_ARG_ITEM_ID, 1001)
        val story = Robolectric.buildActivity(ArticleDetailActivity::class.java, intent).setup().get()
        // The button inside the story's videoHover, where the story's player sits.
        val enter = story.findViewById<View>(R.id.videoHover).findViewById<View>(R.id.enterFullscreenButton)
        assertEquals(View.VISIBLE, enter.visibility)
        enter.performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, story.requestedOrientation)
        // The article list hides, leaving the player alone on screen.
        assertFalse(story.findViewById<View>(R.id.articleRecyclerView).isShown)
    }

    @Test
    fun `a preroll tag gets the playing article's id, and ad bids join its custom params`() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val probe = TagProbeFragment()
        // commitNow adds the fragment synchronously, so loadContent runs on an attached fragment.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, probe).commitNow()
        probe.loadContent(1102)
        assertTrue(waitUntil { probe.currentPlaylist.isNotEmpty() })
        var tag: String? = null
        // tag starts null, and the wait below ends when the coroutine assigns it.
        probe.launch { tag = probe.tagFor("https://ads.example/gampad/ads?iu=/1/video&cust_params=sect%3Dnews") }
        assertTrue(waitUntil { tag != null })
        // The stand-in bidder has no bid, so the custom params stay as they were.
        assertEquals("https://ads.example/gampad/ads?iu=/1/video&cust_params=sect%3Dnews&artid=1102", tag)
        // Each bid joins cust_params URL-encoded as key=value after an & (%26 and %3D), while
        // artid after cust_params stays as it was.
        assertEquals("https://ads.example/gampad/ads?iu=/1/video&cust_params=sect%3Dnews%26amznbid%3Dx1%26amznslots%3Dv1&artid=1102",
            formatAdTagCustParams(tag, mapOf("amznbid" to "x1", "amznslots" to "v1")))
    }
}

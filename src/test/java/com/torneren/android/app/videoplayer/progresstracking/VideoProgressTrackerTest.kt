/*
 * Holds two helpers the other player tests use, and tests FirebaseAnalyticsVideoTracker's quarter
 * events. firebaseEvents plants a Timber tree that collects event names from the analytics
 * manager's log lines. fakePlayer builds an ExoPlayer proxy that answers each call through a
 * lambda. The test drives the tracker by changing the position the fake player reports and idling
 * the main looper two seconds per step.
 */
package com.torneren.android.app.videoplayer.progresstracking

import android.os.Looper
import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer
import com.torneren.android.app.ads_analytics.firebase.FirebaseAnalyticsManager
import com.torneren.android.app.videoplayer.PlaylistItem
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.Collections
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import timber.log.Timber

/** The names of the Firebase events the app sends from now on, as its analytics manager logs them. */
fun firebaseEvents(): List<String> = Collections.synchronizedList(mutableListOf<String>()).also { events ->
    Timber.plant(object : Timber.Tree() {
        // Called on whichever thread logs, so the list it appends to is synchronized; the tree
        // stays planted, so each firebaseEvents call adds another collector.
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            // Keeps the fourth space-separated word: "Sending FirebaseAnalytics event:
            // video_play_q1" gives video_play_q1.
            if (message.startsWith("Sending FirebaseAnalytics event: ")) events += message.split(' ')[3]
        }
    })
}

/** A player that answers each call with [answer] (method name, arguments), where media can't play. */
fun fakePlayer(answer: (String, Array<Any?>?) -> Any?): ExoPlayer =
    Proxy.newProxyInstance(ExoPlayer::class.java.classLoader, arrayOf(ExoPlayer::class.java)) { _, method, args -> answer(method.name, args) } as ExoPlayer

@RunWith(RobolectricTestRunner::class)
class VideoProgressTrackerTest {

    @Test
    fun `each quarter is reported once as the video passes it, again for the next video, never during an ad or a live stream`() {
        val events = firebaseEvents()
        var position = 0L
        var duration = 100_000L
        // Position and duration are read from the vars on each call, so changing them changes what
        // the tracker's next sample sees.
        val player = fakePlayer { method, _ -> if (method == "getCurrentPosition") position else if (method == "getDuration") duration else null }
        val tracker = FirebaseAnalyticsVideoTracker(player, get(FirebaseAnalyticsManager::class.java))
        val item = PlaylistItem("Clip", "clip.m3u8", false, null, uuid = "v1")
        fun quarters() = events.filter { it.startsWith("video_play_q") }
        // The tracker samples every 2 s.
        fun playTo(ms: Long) {
            position = ms
            // Two seconds of looper time lets one sample run at the new position.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        }
        tracker.start()
        tracker.onVideoStarted(false, item)
        // 24.9 s of 100 s is under 25 %, so no q1 yet; 25 s reaches it.
        playTo(24_900)
        assertEquals(emptyList<String>(), quarters())
        playTo(25_000)
        playTo(49_000)
        assertEquals(listOf("video_play_q1"), quarters())
        playTo(50_000)
        playTo(75_000)
        // 99 s falls short of 100 %, so q4 is not sent; three quarters so far.
        playTo(99_000)
        assertEquals(listOf("video_play_q1", "video_play_q2", "video_play_q3"), quarters())
        // True starts an ad, and no quarter is sent during it, even at 30 s.
        tracker.onVideoStarted(true, item)
        playTo(30_000)
        assertEquals(3, quarters().size)
        // Starting again resets the sent quarters, so q1 goes out a second time for the same item.
        tracker.onVideoStarted(false, item)
        playTo(30_000)
        assertEquals(2, quarters().count { it == "video_play_q1" })
        // With duration TIME_UNSET, as a live stream reports, 80 s sends nothing and the count
        // stays at four (q1, q2, q3, q1).
        duration = C.TIME_UNSET
        tracker.onVideoStarted(false, item)
        playTo(80_000)
        assertEquals(4, quarters().size)
        tracker.stop()
    }
}

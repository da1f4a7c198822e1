package com.torneren.android.app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.media3.common.Player
import com.torneren.android.app.application.TestApplication
import com.torneren.android.app.feed.main.MainActivity
import com.torneren.android.app.notification_router.NotificationRouterActivity
import com.torneren.android.app.videoplayer.fragment.HTVBaseVideoPlayerFragment
import com.torneren.android.app.videoplayer.fragment.controls
import com.torneren.android.feature_df_onboarding.ui.OnboardingConversationActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): launches the manifest's launcher activity, or the deep link given as
 * -Dlink (as NotificationRouterActivity takes it), on the server replacements, and follows the app
 * from screen to screen as a user would (closing the onboarding chat, opening the top story),
 * printing each activity with its visible text and writing a PNG of each screen to target/start/.
 * Surefire runs it only when asked for (-Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h780dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        val follower = ActivityFollower()
        val link = System.getProperty("link").orEmpty().trim()
        val dir = File("target/start").apply { deleteRecursively(); mkdirs() }
        var activity: Activity? = follower.start(if (link.isEmpty()) launcherIntent() else linkIntent(link))
        var step = 1
        while (activity != null && step <= MAX_SCREENS) {
            // Let the screen load what it shows (or go on by itself) before it is described.
            waitUntil(SETTLE_MS) { follower.hasNext() }
            val video = playingVideo(activity)
            val png = File(dir, "$step-${activity.javaClass.simpleName}.png")
            snapshot(activity, png)
            println("== $step. ${activity.javaClass.simpleName}  (${png.path})")
            visibleText(activity).forEach { println("   $it") }
            video?.let { println("   [video playing: ${it.currentPosition / 1000} s of ${it.duration / 1000} s]") }
            if (!follower.hasNext()) goOn(activity)
            activity = follower.next(NEXT_SCREEN_MS)
            step++
        }
    }

    /** What a user does where a screen waits for them: closes the onboarding chat, opens the top story. */
    private fun goOn(activity: Activity) {
        when (activity) {
            is OnboardingConversationActivity -> clickText(activity, "Close")
            is MainActivity -> shownTextViews(activity, activity.findViewById(R.id.mainFeedRecycler))
                .firstOrNull { it.hasOnClickListeners() }?.performClick()
        }
    }

    /** The video that [activity]'s player plays, once it plays (after its preroll's wait, no ad SDK runs here). */
    private fun playingVideo(activity: Activity): Player? {
        val fragment = (activity as? FragmentActivity)?.supportFragmentManager?.fragments
            ?.filterIsInstance<HTVBaseVideoPlayerFragment>()?.firstOrNull { it.currentPlaylist.isNotEmpty() } ?: return null
        return if (waitUntil(PLAY_MS) { fragment.controls?.isPlaying == true }) fragment.controls else null
    }

    /** A link of an e-mail click host goes to the replacement's click tracker on its port. */
    private fun linkIntent(link: String): Intent {
        var uri = Uri.parse(link)
        if (uri.host.orEmpty().startsWith("clicks")) {
            val port = Uri.parse(TestApplication.stubUrl).port
            uri = uri.buildUpon().scheme("http").encodedAuthority("${uri.host}:$port").path("clicks${uri.path}").build()
        }
        return Intent(Intent.ACTION_VIEW, uri, RuntimeEnvironment.getApplication(), NotificationRouterActivity::class.java)
    }

    private fun snapshot(activity: Activity, file: File) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private companion object {
        const val MAX_SCREENS = 5
        const val SETTLE_MS = 3_000L
        const val NEXT_SCREEN_MS = 5_000L
        const val PLAY_MS = 15_000L
    }
}

/*
 * Drives the article detail screen under Robolectric, opening stories by coid through an app link
 * and checking what their list shows and what its taps start. The two top-level helpers are
 * imported by other feature tests as well. openLink routes a view intent through
 * NotificationRouterActivity and returns the activity the ActivityFollower sees next. tapInList
 * walks a RecyclerView position by position to find and tap a text. Inside the class, openStory
 * waits for the story list to fill, and tap reads off the application's shadow whatever the tap
 * started.
 */
package com.torneren.android.feature_article_details.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.torneren.android.app.ActivityFollower
import com.torneren.android.app.application.TestApplication
import com.torneren.android.app.clickText
import com.torneren.android.app.notification_router.NotificationRouterActivity
import com.torneren.android.app.scrolledText
import com.torneren.android.app.shownTextViews
import com.torneren.android.app.utils.SharedPrefsUtils
import com.torneren.android.app.videoplayer.fragment.HTVBaseVideoPlayerFragment
import com.torneren.android.app.videoplayer.fragment.controls
import com.torneren.android.app.waitUntil
import com.torneren.android.feature_article_details.R
import com.torneren.android.feature_article_details.data.history.ArticleHistoryDAO
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Opens [link] as a tapped app link would, through the notification router, and returns the screen it leads to. */
fun ActivityFollower.openLink(link: String): Activity {
    // The intent names the router's class, so it reaches that activity directly; the link, a bare
    // path such as content/article/1013, travels only as the intent's data.
    start(Intent(Intent.ACTION_VIEW, Uri.parse(link), RuntimeEnvironment.getApplication(), NotificationRouterActivity::class.java))
    // next() gives the activity the follower sees after the router, and the !! fails the call if
    // it gives null.
    return next()!!
}

/** Scrolls [list] until a view reading [text] shows, and taps it (or the tappable view around it). */
fun tapInList(activity: Activity, list: RecyclerView, text: String): Boolean {
    // Only positions the adapter reports are tried; with no adapter the count is 0, the loop is
    // skipped and false is returned.
    for (position in 0 until (list.adapter?.itemCount ?: 0)) {
        list.scrollToPosition(position)
        // A condition that never holds makes waitUntil use up its whole limit of 100, which gives
        // the scrolled rows time to be laid out before they are read.
        waitUntil(100) { false }
        // Texts are compared after trimming, and the first shown match wins.
        var view: View? = shownTextViews(activity, list).firstOrNull { it.text.toString().trim() == text }
        // Climbs from the text view through its parents to the first one with a click listener, so
        // a label inside a clickable row taps the row; a parent that is not a View ends the climb
        // with null.
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        // Returns on the first match, so at most one view is ever tapped.
        if (view != null) return view.performClick()
    }
    return false
}

@RunWith(RobolectricTestRunner::class)
class ArticleDetailActivityTest {
    /**
     * A getter, so each use reads the application Robolectric set up for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val follower = ActivityFollower()

    private fun openStory(coid: Int): Pair<Activity, RecyclerView> {
        val story = follower.openLink("content/article/$coid")
        val list = story.findViewById<RecyclerView>(R.id.articleRecyclerView)
        // Fails unless the list gets at least one item, so later scrolling and tapping have rows
        // to work on.
        assertTrue(waitUntil { (list.adapter?.itemCount ?: 0) > 0 })
        return story to list
    }

    /** Taps [text] in the story's list: the screen (or, outside the app, the link) it opened. */
    private fun tap(story: Pair<Activity, RecyclerView>, text: String): String? {
        assertTrue(text, tapInList(story.first, story.second, text))
        // The started intent is read as its component's simple class name, such as
        // UtilityMapActivity; an intent without a component, such as a web link, yields its data
        // string instead.
        return shadowOf(app).nextStartedActivity.run { component?.className?.substringAfterLast('.') ?: dataString }
    }

    @Test
    fun `a story shows its header and body, shares its link, its read is recorded and the next story follows at its end`() {
        val (story, list) = openStory(1013)
        val texts = scrolledText(story, list)
        val expected = listOf(
            "Water main break floods Cambridge street, snarls morning commute", "Priya Raman", "Anchor",
            "Water covers Massachusetts Avenue near Central Square.", "Lane closures on I-90 this weekend: what drivers need to know"
        )
        // containsAll ignores order. The update line is matched only by its Updated prefix, and
        // the message shows all texts read if the check fails.
        assertTrue("$texts", texts.containsAll(expected) && texts.any { it.startsWith("Updated ") })
        assertTrue(clickText(story, "Share"))
        // Share starts a chooser whose EXTRA_INTENT holds the send intent, with the headline as
        // subject and the story's web link as text.
        val send = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(expected[0], send.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("https://www.station.example/content/article/1013/water-main-break-floods-cambridge-street-snarls-morning-commute",
            send.getStringExtra(Intent.EXTRA_TEXT))
        // Scrolled to its end, the story is followed by the first of its next stories.
        assertTrue(waitUntil { "Live: Station News Now" in scrolledText(story, list) })
        val history = get<ArticleHistoryDAO>(ArticleHistoryDAO::class.java)
        // The read must be stored with a positive start time and an end no earlier than its start;
        // waitUntil allows for the save landing after the scroll.
        assertTrue(waitUntil { history.getAllForCoid(1013).any { it.endTime >= it.startTime && it.startTime > 0 } })
    }

    @Test
    fun `the header and body items show their content and open what they link to`() {
        val listicle = openStory(1201)
        // The listicle's entry numbers show as texts of their own beside the entry names.
        assertTrue(scrolledText(listicle.first, listicle.second).containsAll(listOf("5", "Blue Hills Reservation", "1", "Arnold Arboretum")))
        // A link outside the app comes back as the started intent's data, here a page under
        // TestApplication.stubUrl.
        assertEquals("${TestApplication.stubUrl}/web/blue-hills", tap(listicle, "Trail map"))
        val story = openStory(1013)
        assertEquals("UtilityMapActivity", tap(story, "See places from this story on the map"))
        // A related story at the end of the body opens another ArticleDetailActivity.
        assertEquals("ArticleDetailActivity", tap(story, "Lane closures on I-90 this weekend: what drivers need to know"))
        assertEquals("GalleryActivity", tap(openStory(1007), "Photo gallery"))
        assertEquals("GalleryActivity", tap(openStory(1001), "Photos: opening day on the Green Line extension"))
        assertEquals("${TestApplication.stubUrl}/web/council-agenda", tap(openStory(1002), "Read the full council agenda"))
        assertEquals("${TestApplication.stubUrl}/web/1452", tap(openStory(1011), "Smart thermostat"))
        // A gallery shown as a list opens into its photos.
        val weather = openStory(1005)
        assertTrue(scrolledText(weather.first, weather.second).contains("Orange clouds over the harbor islands."))
    }

    @Test
    fun `the autoplay answer is stored and the header video plays over its header, docking at the top below it`() {
        val (story, list) = openStory(1001)
        assertTrue(clickText(story, "Yes, play them"))
        // Answering the autoplay prompt stores the choice and clears the flag that asks for it.
        assertTrue(SharedPrefsUtils.isAutoplayVideosEnabled && !SharedPrefsUtils.shouldRequestAutoplayVideos)
        // The player is the fragment in the videoHover container, laid over the list rather than
        // placed inside a row.
        val player = (story as FragmentActivity).supportFragmentManager.findFragmentById(R.id.videoHover) as HTVBaseVideoPlayerFragment
        assertTrue(waitUntil { player.currentPlaylist.map { it.title } == listOf("Video: first riders board at the new Green Line stations") })
        val hover = story.findViewById<View>(R.id.videoHover)
        val header = list.findViewHolderForAdapterPosition(0)!!.itemView
        val image = header.findViewById<View>(R.id.topImageContainer)
        // Unscrolled, the hover sits exactly where the header's image container sits in the list
        // (header.top plus image.top), and the image itself is hidden beneath it.
        assertEquals(header.top + image.top, hover.y.toInt())
        assertEquals(View.INVISIBLE, image.visibility)
        // Scrolling up by image.top plus half the image's height pushes the image's top above the
        // list, so the hover stops at y 0 instead of following it.
        list.scrollBy(0, image.top + image.height / 2)
        assertEquals(0f, hover.y)
        // Scrolling back by a whole list height returns to the top, where the hover follows the
        // header again.
        list.scrollBy(0, -list.height)
        assertEquals(header.top + image.top, hover.y.toInt())
        // It plays once its preroll gives way (no ad SDK runs here).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        // controls can be null, so only a non-null controller that is playing passes.
        assertTrue(waitUntil { player.controls?.isPlaying == true })
    }
}

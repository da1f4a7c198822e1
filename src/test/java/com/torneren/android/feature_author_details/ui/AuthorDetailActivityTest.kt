/*
 * Follows a story's byline to the author screen. It checks the bio, the name, title and link
 * buttons, and the author's stories listed in mainContentContainer, then the intents that the
 * Email, Twitter and Facebook buttons start.
 */
package com.torneren.android.feature_author_details.ui

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.torneren.android.app.ActivityFollower
import com.torneren.android.app.clickText
import com.torneren.android.app.scrolledText
import com.torneren.android.app.visibleText
import com.torneren.android.app.waitUntil
import com.torneren.android.feature_article_details.ui.openLink
import com.torneren.android.feature_author_details.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AuthorDetailActivityTest {
    private val follower = ActivityFollower()

    @Test
    fun `a byline opens its author's profile, links and stories`() {
        val story = follower.openLink("content/article/1013")
        // clickText is retried until it finds the byline and returns true.
        assertTrue(waitUntil { clickText(story, "Priya Raman") })
        // The author screen is the next activity the follower sees after the story.
        val author = follower.next()!!
        val bio = "Priya anchors Station News at 5 and 11. Before joining the station she reported from the State House for six years."
        assertTrue(waitUntil { bio in visibleText(author) })
        assertTrue(visibleText(author).containsAll(listOf("Priya Raman", "Anchor", "Email", "Facebook", "Twitter")))
        // Stories are read by scrolling the whole list, since not all rows need be on screen at
        // once.
        val stories = scrolledText(author, author.findViewById<RecyclerView>(R.id.mainContentContainer))
        assertTrue("$stories", stories.containsAll(listOf("Water main break floods Cambridge street, snarls morning commute", "Governor signs bill expanding free school meals statewide")))

        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Each button click starts one intent, taken off the application's shadow right after the
        // click.
        fun open(link: String): Intent = clickText(author, link).let { app.nextStartedActivity }
        // Email is checked by action and mailto data; the social buttons only by the address in
        // their data.
        assertEquals(Intent.ACTION_SENDTO to "mailto:praman@station.example", open("Email").let { it.action to it.dataString })
        assertEquals("https://x.com/PriyaRamanNews", open("Twitter").dataString)
        assertEquals("https://www.facebook.com/PriyaRamanStation", open("Facebook").dataString)
    }
}

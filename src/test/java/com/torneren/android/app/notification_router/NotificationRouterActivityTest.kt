/*
 * Checks that NotificationRouterActivity follows an e-mail click-tracker link to the story it
 * redirects to and then finishes itself. The intent points at a tracker host with the test
 * server's port, so the server answers the redirect. ActivityFollower starts the router and
 * returns the activity it opens next. A link the tracker doesn't know makes the router open
 * MainActivity instead.
 */
package com.torneren.android.app.notification_router

import android.content.Intent
import android.net.Uri
import com.torneren.android.app.ActivityFollower
import com.torneren.android.app.application.TestApplication
import com.torneren.android.app.feed.main.MainActivity
import com.torneren.android.app.visibleText
import com.torneren.android.app.waitUntil
import com.torneren.android.feature_article_details.ui.ArticleDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationRouterActivityTest {
    /**
     * The Robolectric application, used both as the intent's context and for reading the
     * activities it started.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** An e-mail link on the replacement's click tracker, which the test JVM resolves to it. */
    private fun emailLink(id: String) = Intent(
        Intent.ACTION_VIEW, Uri.parse("http://clicks.station.example:${Uri.parse(TestApplication.stubUrl).port}/clicks/$id"),
        app, NotificationRouterActivity::class.java
    )

    @Test
    fun `an e-mail link opens the story it redirects to and the router closes`() {
        // ActivityFollower starts an intent and yields the next activity that gets started.
        val follower = ActivityFollower()
        // A push tap carries its Braze campaign id.
        val router = follower.start(emailLink("mb-top").putExtra("cid", "morning-brief"))
        val story = follower.next()
        // By the time the story has opened, the router must already be finishing.
        assertTrue(router.isFinishing)
        assertTrue("$story", story is ArticleDetailActivity)
        // The story's headline must appear in its visible text, which shows that the redirect's
        // article loaded, not just that an activity opened.
        assertTrue(waitUntil { "Water main break floods Cambridge street, snarls morning commute" in visibleText(story!!) })

        // A link the tracker doesn't know leads to the main feed.
        val unknown = Robolectric.buildActivity(NotificationRouterActivity::class.java, emailLink("no-such-link")).setup().get()
        assertTrue(waitUntil { unknown.isFinishing })
        // The unknown link's fallback is read from the application's started-activity queue.
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }
}

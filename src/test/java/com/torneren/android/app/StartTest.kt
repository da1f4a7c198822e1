/*
 * Starts the app from its launcher intent through ActivityFollower, on the server replacements.
 * With the walkthrough skipped, the splash must lead to a main feed that shows the current
 * temperature and the expected units. On a first run, it must lead to the onboarding chat with the
 * agent's greeting.
 */
package com.torneren.android.app

import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.torneren.android.app.application.TestApplication
import com.torneren.android.app.feed.main.MainActivity
import com.torneren.android.app.utils.SharedPrefsUtils
import com.torneren.android.feature_df_onboarding.ui.OnboardingConversationActivity
import com.torneren.android.feature_splash.SplashActivity
import java.net.URL
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app started from the launcher, on the server replacements, as on a phone. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * JUnit makes a new instance for each test, so each test follows its own activities.
     */
    private val follower = ActivityFollower()

    @Test
    fun `with the walkthrough skipped the launcher reaches the main feed with its units`() {
        // Set before the splash starts, so the splash goes on to the feed rather than onboarding.
        SharedPrefsUtils.skipWalkthrough = true
        val splash = follower.start(launcherIntent())
        assertTrue(splash is SplashActivity && "Station News" in visibleText(splash))
        val main = follower.next()
        assertTrue("$main", main is MainActivity)
        // The app bar shows the weather of the active zip, the station's default.
        val now = JsonParser.parseString(URL("${TestApplication.stubUrl}/weather/api/v1/simple/02134").readText())
        val temp = now.asJsonObject["current"].asJsonObject["temp_f"].asInt
        val feed = main!!.findViewById<RecyclerView>(R.id.mainFeedRecycler)
        // Both conditions must hold within waitUntil's default 15 s: the temperature text and more
        // than ten feed items.
        assertTrue(waitUntil { "$temp°" in visibleText(main) && (feed.adapter?.itemCount ?: 0) > 10 })
        // scrolledText visits every position, because the RecyclerView only binds the items on
        // screen.
        val units = scrolledText(main, feed)
        val expected = listOf("Water main break floods Cambridge street, snarls morning commute", "Allston, MA 02134", "Latest News", "Around Town")
        assertTrue("$units", units.containsAll(expected))
    }

    @Test
    fun `a first run reaches the onboarding chat with the agent's first message`() {
        // skipWalkthrough is not set here, so the splash goes on to onboarding.
        assertTrue(follower.start(launcherIntent()) is SplashActivity)
        val chat = follower.next()
        assertTrue("$chat", chat is OnboardingConversationActivity)
        assertTrue(waitUntil { "Hi! Welcome to the STATION app." in visibleText(chat!!) })
    }
}

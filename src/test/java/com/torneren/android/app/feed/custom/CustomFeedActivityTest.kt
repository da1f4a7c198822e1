/*
 * Opens CustomFeedActivity with a feedType extra and checks two feeds. "news-team" must show a
 * NewsTeamViewHolder and then a NewsTeamWeatherViewHolder with their people's names. "saved" is
 * built directly instead of through openFeed, so it is not required to have items. It waits for
 * its meta's screen name instead and checks that the list shows without the error view.
 */
package com.torneren.android.app.feed.custom

import android.content.Intent
import com.torneren.android.app.feed.holderAt
import com.torneren.android.app.feed.openFeed
import com.torneren.android.app.feed.texts
import com.torneren.android.app.feed.views.newsteam.NewsTeamViewHolder
import com.torneren.android.app.feed.views.newsteam.NewsTeamWeatherViewHolder
import com.torneren.android.app.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A feed that the drawer opens by its menu entry's endpoint. */
@RunWith(RobolectricTestRunner::class)
class CustomFeedActivityTest {

    @Test
    fun `it shows the feed its extra names, and the saved stories come from the custom feed`() {
        // The lambda adds the extra to the launch intent before the activity is created.
        val team = openFeed<CustomFeedActivity> { putExtra("feedType", "news-team") }.get()
        val news = team.holderAt(0)
        assertTrue(news is NewsTeamViewHolder && team.texts(news).containsAll(listOf("Station News Team", "Priya Raman", "Anchor")))
        val storm = team.holderAt(1)
        assertTrue(storm is NewsTeamWeatherViewHolder && team.texts(storm).containsAll(listOf("Storm Team", "Dana Whitfield")))

        val intent = Intent(RuntimeEnvironment.getApplication(), CustomFeedActivity::class.java).putExtra("feedType", "saved")
        val saved = Robolectric.buildActivity(CustomFeedActivity::class.java, intent).setup().get()
        // The screen name only appears once the saved feed's meta has loaded, so it marks the end
        // of that load.
        assertTrue(waitUntil { saved.meta?.analytics_screenname == "Saved Stories feed" })
        assertEquals(true, saved.getRecyclerView().isShown && !saved.getErrorView().isShown)
    }
}

/*
 * Drives MainActivity on the "main" feed. The first test scrolls every unit to the top, records
 * each holder's shown texts and checks that each unit kind shows its expected content. The second
 * taps views inside several holders and checks the intent each tap starts. For an in-app screen
 * that is its component class; for a web link it is an ACTION_VIEW whose data ends in the expected
 * path.
 */
package com.torneren.android.app.feed.main

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torneren.android.app.R
import com.torneren.android.app.feature_webview.WebViewActivity
import com.torneren.android.app.feed.feed
import com.torneren.android.app.feed.holder
import com.torneren.android.app.feed.holderAt
import com.torneren.android.app.feed.openFeed
import com.torneren.android.app.feed.screen
import com.torneren.android.app.feed.tap
import com.torneren.android.app.feed.texts
import com.torneren.android.app.feed.views.OnAirPromoViewHolder
import com.torneren.android.app.feed.views.StoryViewHolder
import com.torneren.android.app.feed.views.TopStoryViewHolder
import com.torneren.android.app.feed.views.VL1BoxViewHolder
import com.torneren.android.app.feed.views.WeatherHomeViewHolder
import com.torneren.android.app.feed.views.feedCommerce.FeedCommerceViewHolder
import com.torneren.android.app.feed.views.filmstrip.FilmstripModuleViewHolder
import com.torneren.android.app.feed.views.tab.TabViewHolder
import com.torneren.android.app.feed.weather.WeatherActivity
import com.torneren.android.app.videoplayer.FullScreenVideoActivity
import com.torneren.android.app.waitUntil
import com.torneren.android.feature_article_details.ui.ArticleDetailActivity
import com.torneren.android.feature_author_details.ui.AuthorDetailActivity
import com.torneren.android.feature_closings.ui.ClosingsActivity
import com.torneren.android.feature_weather_alerts.ui.WeatherAlertsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home feed as the app opens it, on the server replacement's "main" feed. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun `the home feed shows each unit with its own content`() {
        val main = openFeed<MainActivity>().get()
        // Keys are the holder's simple class name plus its position, for example
        // "StoryViewHolder4", so repeated holder types stay separate. holderAt scrolls every
        // position to the top, so each unit is bound once.
        val shown = (0 until main.feed.itemCount).associate { main.holderAt(it).let { h -> h.javaClass.simpleName + it to main.texts(h) } }
        fun unit(name: String, text: String) =
            assertTrue("$name shows \"$text\": $shown", shown.any { (k, v) -> k.startsWith(name) && text in v })
        unit("TopStoryViewHolder", "Water main break floods Cambridge street, snarls morning commute")
        unit("WeatherHomeViewHolder", "Allston, MA 02134")
        unit("WeatherHomeViewHolder", "1 Alerts")
        unit("StoryViewHolder", "Green Line extension opens two new stations to riders")
        unit("TabViewHolder", "Latest News")
        unit("OnAirPromoViewHolder", "Station News at 5: full broadcast")
        unit("FilmstripModuleViewHolder", "Morning headlines in three clips")
        unit("SectionViewHolder", "Around Town")
        unit("VL1BoxViewHolder", "More from your neighborhood")
        unit("UtilityMapViewHolder", "Police search for suspect after Allston convenience store robbery")
        unit("FeedCommerceViewHolder", "Smart thermostat")
        // No ad fills in the ad stand-in, so the mrec rows hide.
        assertTrue(shown.filterKeys { it.startsWith("MrecUnitViewHolder") }.let { it.size == 2 && it.values.all(List<String>::isEmpty) })
    }

    @Test
    fun `taps open their targets`() {
        val main = openFeed<MainActivity>().get()
        // A tap that starts nothing yields a null screen, which fails the comparison.
        fun opens(view: View, screen: Class<*>) = assertEquals(screen.name, main.tap(view).screen)
        // The data is compared by its ending only, so the host in front of the path does not
        // matter.
        fun browses(view: View, url: String) = main.tap(view)!!.let { assertTrue("${it.data}", it.action == Intent.ACTION_VIEW && "${it.data}".endsWith(url)) }

        main.holder<TopStoryViewHolder>().itemView.run {
            opens(findViewById(R.id.topStoryTitleTV), ArticleDetailActivity::class.java)
            opens(findViewById(R.id.topStoryAuthorNameTV), AuthorDetailActivity::class.java)
            // Share starts a chooser intent instead of a specific screen.
            assertEquals(Intent.ACTION_CHOOSER, main.tap(findViewById(R.id.topStoryShareContainer))?.action)
        }
        main.holder<StoryViewHolder>().itemView.run {
            opens(findViewById(R.id.storyTitleTv), ArticleDetailActivity::class.java)
            opens(findViewById(R.id.storyAuthorNameTv), AuthorDetailActivity::class.java)
        }
        // The position of the StoryUnit whose media coid is 1107. first() throws if the feed has
        // none.
        val live = (0 until main.feed.itemCount).first { (main.feed.getItem(it) as? com.elnefen.magnumapi.network.model.unit.StoryUnit)?.media?.coid == 1107 }
        opens(main.holderAt(live).itemView.findViewById(R.id.storyHeaderOverlayIcon), FullScreenVideoActivity::class.java)
        main.holder<WeatherHomeViewHolder>().itemView.run {
            opens(findViewById(R.id.alertsCountTv), WeatherAlertsActivity::class.java)
            opens(findViewById(R.id.closingsCountTv), ClosingsActivity::class.java)
            opens(findViewById(R.id.viewInteractiveRadarTxt), WebViewActivity::class.java)
            // Tapping the holder's whole itemView, not a child, opens the weather screen.
            opens(this, WeatherActivity::class.java)
        }
        val rows = main.holder<TabViewHolder>().itemView.findViewById<ViewGroup>(R.id.childTabsContainer)
        // Child index 1 of the tab rows container is tapped.
        opens(rows.getChildAt(1), ArticleDetailActivity::class.java)
        val videos = main.holder<FilmstripModuleViewHolder>().itemView.findViewById<RecyclerView>(R.id.recycler_view)
        opens(videos.getChildAt(0), FullScreenVideoActivity::class.java)
        main.holder<OnAirPromoViewHolder>().itemView.run {
            browses(findViewById(R.id.onAirPromoNetworkNewsBt), "/web/network-news")
            browses(findViewById(R.id.onAirPromoNetworkShowsBt), "/web/network-shows")
        }
        browses(main.holder<VL1BoxViewHolder>().itemView.findViewById(R.id.vl1boxCTABt), "/web/1402")
        val products = main.holder<FeedCommerceViewHolder>().itemView.findViewById<RecyclerView>(R.id.commerceRecycler)
        // The product list fills its children after binding, so this polls until at least one
        // product view exists.
        waitUntil { products.childCount > 0 }
        browses(products.getChildAt(0), "/web/1451")
    }
}

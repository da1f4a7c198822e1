/*
 * Opens WeatherActivity, reached through the app bar's weather button, with the test server's data
 * and checks its units and lead controls. The first test lists each bound holder's class name with
 * its texts and looks for one expected text per unit. It also checks that every unit has the
 * weather style and that the current icon, the saved preference and the background tag are one
 * resource. The other tests drive the lead's expand and scroll buttons, the hurricane links and
 * the text forecast tab. Units are found by holder class or unit type, not by position.
 */
package com.torneren.android.app.feed.weather

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.magnumapi.network.model.type.SectionStyle
import com.elnefen.magnumapi.network.model.type.UnitType
import com.google.android.material.tabs.TabLayout
import com.torneren.android.app.R
import com.torneren.android.app.feature_webview.WebViewActivity
import com.torneren.android.app.feed.feed
import com.torneren.android.app.feed.holder
import com.torneren.android.app.feed.holderAt
import com.torneren.android.app.feed.openFeed
import com.torneren.android.app.feed.screen
import com.torneren.android.app.feed.tap
import com.torneren.android.app.feed.texts
import com.torneren.android.app.feed.views.WeatherLeadViewHolder
import com.torneren.android.app.feed.views.extendedcarousel.WeatherExtendedCarouselViewHolder
import com.torneren.android.app.feed.views.filmstrip.FilmstripModuleViewHolder
import com.torneren.android.app.feed.views.hurricane.HurricaneThreatMeterViewHolder
import com.torneren.android.app.utils.SharedPrefsUtils
import com.torneren.android.app.utils.WeatherDrawableResolver
import com.torneren.android.app.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** The weather feed as the app bar's weather button opens it. */
@RunWith(RobolectricTestRunner::class)
class WeatherActivityTest {

    /**
     * Binds each feed position in turn and records its holder's class name with its texts.
     */
    @Test
    fun `the weather feed shows its units in weather style over the saved weather icon`() {
        val weather = openFeed<WeatherActivity>().get()
        val shown = (0 until weather.feed.itemCount).map { weather.holderAt(it).let { h -> h.javaClass.simpleName to weather.texts(h) } }
        // On failure the message prints every holder and its texts, so a missing or renamed unit
        // can be seen at once.
        fun unit(name: String, text: String) = assertTrue("$name shows \"$text\": $shown", shown.any { it.first == name && text in it.second })
        unit("WeatherLeadViewHolder", "Allston, MA")
        unit("HurricaneThreatMeterViewHolder", "Tropical Storm Ada ›")
        unit("FilmstripModuleViewHolder", "Tropical Storm Ada: how to prepare your home for hurricane season")
        unit("WeatherHourlyCarouselViewHolder", "Hourly forecast")
        unit("WeatherExtendedCarouselViewHolder", "Extended")
        unit("WeatherWeekendViewHolder", "Weekend forecast")
        unit("WeatherLocationViewHolder", "Allston (02134)")
        unit("FilmstripModuleViewHolder", "Storm Team forecast: sunshine now, showers Sunday night")
        unit("NewsTeamWeatherViewHolder", "Meet the Storm Team")
        unit("StoryViewHolder", "7 things to keep in your car's emergency kit")
        // Every feed item must carry SectionStyle.weather, not just the ones checked above.
        assertTrue((0 until weather.feed.itemCount).all { weather.feed.getItem(it)!!.style == SectionStyle.weather })
        val resolver = GlobalContext.get().get<WeatherDrawableResolver>()
        // The icon is resolved from the current conditions' icon_name with the resolver Koin
        // provides.
        val icon = resolver.findWeatherIconInWeatherIconGroup(weather.feed.weatherData!!.current.icon_name)
        // A result of 0 means no icon was found, so a nonzero id is required. The same id must be
        // stored in SharedPrefsUtils and set as the background view's tag.
        assertTrue(icon != 0 && icon == SharedPrefsUtils.weatherIconResId && icon == weather.findViewById<View>(R.id.weatherDetailBg).tag)
    }

    @Test
    fun `the lead expands and collapses, its buttons scroll to their units and the hurricane units open their pages`() {
        val weather = openFeed<WeatherActivity>().get()
        // Show more reveals the humidity row and turns the button text to "show less"; a second
        // click restores both.
        weather.holder<WeatherLeadViewHolder>().itemView.run {
            val more = findViewById<com.google.android.material.button.MaterialButton>(R.id.showMoreLessBt)
            more.performClick()
            assertTrue(findViewById<View>(R.id.humidityRow).isShown && more.text.toString() == weather.getString(R.string.weather_lead_show_less_bt))
            more.performClick()
            assertTrue(!findViewById<View>(R.id.humidityRow).isShown && more.text.toString() == weather.getString(R.string.weather_lead_show_more_bt))
        }
        // Each new binding of the hurricane unit asks for its sponsor, and the answer's transition stops a scroll
        // under way; kept bound, it is asked once, here.
        weather.getRecyclerView().setItemViewCacheSize(weather.feed.itemCount)
        // The hurricane meter's tap must start an ACTION_VIEW intent whose URI ends in
        // /web/hurricane-center.
        val meter = weather.tap(weather.holder<HurricaneThreatMeterViewHolder>().itemView)!!
        assertTrue(meter.action == Intent.ACTION_VIEW && "${meter.data}".endsWith("/web/hurricane-center"))
        // The storm filmstrip's first card opens WebViewActivity.
        val storms = weather.holder<FilmstripModuleViewHolder>().itemView.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(WebViewActivity::class.java.name, weather.tap(storms.getChildAt(0)).screen)
        // Read again on each call: the adapter position of the first visible row.
        val top = { (weather.getRecyclerView().layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() }
        // Each lead button must scroll until its unit type is the first visible item; the type is
        // printed if that never happens.
        listOf(R.id.hourlyBt to UnitType.weather_hourly_carousel, R.id.tenDayBt to UnitType.weather_extended_carousel, R.id.weekendBt to UnitType.weather_weekend)
            .forEach { (button, type) ->
                weather.holder<WeatherLeadViewHolder>().itemView.findViewById<View>(button).performClick()
                assertTrue("$type", waitUntil { weather.feed.getItem(top())?.type == type })
            }
    }

    /**
     * Checks that the text tab of the extended forecast shows four rows when collapsed and
     * fourteen when expanded.
     */
    @Test
    fun `the text forecast shows four parts, all after show more, and four again after show less`() {
        val weather = openFeed<WeatherActivity>().get()
        val carousel = weather.holder<WeatherExtendedCarouselViewHolder>().itemView
        // The text tab is the second one (index 1) of the forecast unit's TabLayout.
        carousel.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        val rows = { carousel.findViewById<RecyclerView>(R.id.extCarouselTextTabRecycler).adapter!!.itemCount }
        val button = carousel.findViewById<View>(R.id.textTabShowMoreLessBt)
        assertEquals(4, rows())
        button.performClick()
        assertEquals(14, rows())
        // Scrolling first moves the unit away from the top, so the check below shows that
        // collapsing scrolls back to it.
        weather.getRecyclerView().scrollBy(0, 300)
        button.performClick()
        assertEquals(4, rows())
        // Collapsing brings the unit back to the top of the feed.
        val top = { (weather.getRecyclerView().layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() }
        assertTrue(waitUntil { weather.feed.getItem(top())?.type == UnitType.weather_extended_carousel })
    }
}

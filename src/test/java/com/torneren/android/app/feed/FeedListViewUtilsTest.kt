/*
 * Checks how FeedListViewUtils turns feed units into RecyclerView holders. Each unit is built with
 * a type and optional style, converted to a view-type int by getViewTypeInt, then inflated by
 * getViewHolder under a live MainActivity's list and adapter. Both steps run for every unit, so
 * the test covers the pairing of type int and holder class, not either step alone. It also checks
 * that the weather filmstrip layout differs, that an unknown type gets an empty container, and
 * that the sponsor holder requests SPONSORED_SIZE.
 */
package com.torneren.android.app.feed

import com.elnefen.magnumapi.network.model.type.SectionStyle
import com.elnefen.magnumapi.network.model.type.UnitType
import com.elnefen.magnumapi.network.model.unit.FeedUnit
import com.elnefen.magnumapi.network.model.unit.TabUnit
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.torneren.android.app.R
import com.torneren.android.app.ads_analytics.SPONSORED_SIZE
import com.torneren.android.app.feed.main.MainActivity
import com.torneren.android.app.feed.views.MrecUnitViewHolder
import com.torneren.android.app.feed.views.OnAirPromoViewHolder
import com.torneren.android.app.feed.views.SectionViewHolder
import com.torneren.android.app.feed.views.StoryViewHolder
import com.torneren.android.app.feed.views.TopStoryViewHolder
import com.torneren.android.app.feed.views.VL1BoxViewHolder
import com.torneren.android.app.feed.views.WeatherHomeViewHolder
import com.torneren.android.app.feed.views.WeatherLeadViewHolder
import com.torneren.android.app.feed.views.WeatherLocationViewHolder
import com.torneren.android.app.feed.views.extendedcarousel.WeatherExtendedCarouselViewHolder
import com.torneren.android.app.feed.views.feedCommerce.FeedCommerceViewHolder
import com.torneren.android.app.feed.views.filmstrip.FilmstripModuleViewHolder
import com.torneren.android.app.feed.views.hourlycarousel.WeatherHourlyCarouselViewHolder
import com.torneren.android.app.feed.views.hurricane.HurricaneThreatMeterViewHolder
import com.torneren.android.app.feed.views.newsteam.NewsTeamViewHolder
import com.torneren.android.app.feed.views.newsteam.NewsTeamWeatherViewHolder
import com.torneren.android.app.feed.views.tab.TabViewHolder
import com.torneren.android.app.feed.views.utilitymap.UtilityMapViewHolder
import com.torneren.android.app.feed.views.weekend.WeatherWeekendViewHolder
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Robolectric supplies real layouts and views, so every holder really inflates.
 */
@RunWith(RobolectricTestRunner::class)
class FeedListViewUtilsTest {

    @Test
    fun `each unit type gets its own holder, the style picks between the plain and weather ones`() {
        // The opened home feed provides the parent RecyclerView and the FeedListAdapter that
        // getViewHolder needs.
        val main = openFeed<MainActivity>().get()
        // Each call inflates a fresh holder, so repeated calls for one unit never share views.
        fun holder(unit: FeedUnit) =
            FeedListViewUtils.getViewHolder(main.getRecyclerView(), FeedListViewUtils.getViewTypeInt(unit), main.feed, null)
        // A null type is allowed; it builds the unknown-type case checked below.
        fun unit(type: UnitType?, style: SectionStyle? = null) = FeedUnit(type).apply { this.style = style }
        // A filmstrip is a TabUnit of type tab with the filmstrip flag set. It must map to
        // FilmstripModuleViewHolder whatever the style, while a plain tab maps to TabViewHolder.
        fun filmstrip(style: SectionStyle?) = TabUnit(filmstrip = true).apply { type = UnitType.tab; this.style = style }
        // Style only matters for news_team, which splits into plain and weather holders. Both mrec
        // and sponsor map to MrecUnitViewHolder.
        val expected = listOf(
            unit(UnitType.section) to SectionViewHolder::class.java,
            unit(UnitType.tab, SectionStyle.weather) to TabViewHolder::class.java,
            filmstrip(null) to FilmstripModuleViewHolder::class.java,
            filmstrip(SectionStyle.weather) to FilmstripModuleViewHolder::class.java,
            unit(UnitType.story) to StoryViewHolder::class.java,
            unit(UnitType.top_story) to TopStoryViewHolder::class.java,
            unit(UnitType.weather_home) to WeatherHomeViewHolder::class.java,
            unit(UnitType.news_team) to NewsTeamViewHolder::class.java,
            unit(UnitType.news_team, SectionStyle.weather) to NewsTeamWeatherViewHolder::class.java,
            unit(UnitType.mrec) to MrecUnitViewHolder::class.java,
            unit(UnitType.sponsor) to MrecUnitViewHolder::class.java,
            unit(UnitType.hurricane_threat_meter) to HurricaneThreatMeterViewHolder::class.java,
            unit(UnitType.weather_location) to WeatherLocationViewHolder::class.java,
            unit(UnitType.on_air_promo) to OnAirPromoViewHolder::class.java,
            unit(UnitType.weather_lead) to WeatherLeadViewHolder::class.java,
            unit(UnitType.weather_hourly_carousel) to WeatherHourlyCarouselViewHolder::class.java,
            unit(UnitType.weather_extended_carousel) to WeatherExtendedCarouselViewHolder::class.java,
            unit(UnitType.weather_weekend) to WeatherWeekendViewHolder::class.java,
            unit(UnitType.utility_map) to UtilityMapViewHolder::class.java,
            unit(UnitType.commerce) to FeedCommerceViewHolder::class.java,
            unit(UnitType.vl1box) to VL1BoxViewHolder::class.java
        )
        // The message names the type and style, so a failure points at the row that broke.
        expected.forEach { (unit, cls) -> assertEquals("${unit.type} ${unit.style}", cls, holder(unit).javaClass) }
        // The weather filmstrip has its own layout.
        fun background(unit: FeedUnit) = (holder(unit).itemView.findViewById<View>(R.id.recycler_view).background as ColorDrawable).color
        // Each background is read as a ColorDrawable. A layout whose recycler_view has a different
        // background type fails here with a cast error instead of a comparison.
        assertNotEquals(background(filmstrip(null)), background(filmstrip(SectionStyle.weather)))
        // A unit of a type the app doesn't know gets the empty container.
        assertTrue(holder(unit(null)).itemView.let { view -> view is LinearLayout && view.childCount == 0 })
        // A sponsor unit asks for the sponsor ad, which fits its container.
        val sponsor = holder(unit(UnitType.sponsor)) as MrecUnitViewHolder
        // setupView adds the ad view to mrecAd, so it must run before its first child is read.
        sponsor.setupView(999)
        // assertArrayEquals compares element by element, so both the order and the count of the
        // sizes must match SPONSORED_SIZE.
        assertArrayEquals(SPONSORED_SIZE, (sponsor.itemView.findViewById<ViewGroup>(R.id.mrecAd).getChildAt(0) as AdManagerAdView).adSizes)
    }
}

/*
 * Turns feed units from the network model into RecyclerView rows in three steps. First,
 * getViewTypeInt maps a unit's type, and for some types its style, to a private integer. Next,
 * getViewHolder turns that integer into a holder. Finally, setupView looks up the unit at a
 * position through FeedListAdapter, binds it according to the holder and unit classes, and
 * registers a callback that reports the row's height back to the adapter. The only shared state is
 * the set of view-type constants, which the first two methods must agree on. Calls follow
 * RecyclerView's order: type, then holder creation, then binding.
 */
package com.torneren.android.app.feed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.elnefen.magnumapi.network.model.type.SectionStyle
import com.elnefen.magnumapi.network.model.type.UnitType
import com.elnefen.magnumapi.network.model.unit.CommerceUnit
import com.elnefen.magnumapi.network.model.unit.FeedUnit
import com.elnefen.magnumapi.network.model.unit.HurricaneThreatMeterUnit
import com.elnefen.magnumapi.network.model.unit.NewsTeamUnit
import com.elnefen.magnumapi.network.model.unit.OnAirPromoUnit
import com.elnefen.magnumapi.network.model.unit.SectionUnit
import com.elnefen.magnumapi.network.model.unit.StoryUnit
import com.elnefen.magnumapi.network.model.unit.TabUnit
import com.elnefen.magnumapi.network.model.unit.TopStoryUnit
import com.elnefen.magnumapi.network.model.unit.UtilityMapUnit
import com.elnefen.magnumapi.network.model.unit.VL1BoxUnit
import com.elnefen.magnumapi.network.model.unit.WeatherExtendedCarouselUnit
import com.elnefen.magnumapi.network.model.unit.WeatherHomeUnit
import com.elnefen.magnumapi.network.model.unit.WeatherHourlyCarouselUnit
import com.elnefen.magnumapi.network.model.unit.WeatherLeadUnit
import com.elnefen.magnumapi.network.model.unit.WeatherLocationUnit
import com.elnefen.magnumapi.network.model.unit.WeatherWeekendUnit
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.customview.sizechangedlistener.SizeChangeListenerLayout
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
import com.torneren.android.app.feed.weather.WeatherActivity
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG

import torneren.android.feature_common.R

import timber.log.Timber

/**
 * A stateless singleton: every member is a constant or a function, so it can be called from any
 * adapter without setup.
 */
object FeedListViewUtils {

    /**
     * Each constant must be distinct because getViewHolder dispatches on the value alone. The
     * numbers 3, 8 and 9 are not assigned. The value 0 has no case in getViewHolder, so it lands
     * in that method's empty-holder fallback.
     */
    private const val VIEW_TYPE_BLANK = 0 // Fallback for unknown unit types
    private const val VIEW_TYPE_SECTION = 1
    private const val VIEW_TYPE_TAB = 2
    private const val VIEW_TYPE_TOP_STORY = 4
    private const val VIEW_TYPE_STORY = 5
    private const val VIEW_TYPE_WEATHER_HOME = 6
    private const val VIEW_TYPE_SPONSOR = 7
    private const val VIEW_TYPE_TAB_FILMSTRIP = 10
    private const val VIEW_TYPE_TAB_FILMSTRIP_WEATHER = 11
    private const val VIEW_TYPE_NEWS_TEAM = 12
    private const val VIEW_TYPE_NEWS_TEAM_WEATHER = 13
    private const val VIEW_TYPE_MREC = 14
    private const val VIEW_TYPE_HURRICANE_THREAT_METER = 15
    private const val VIEW_TYPE_WEATHER_LOCATION = 16
    private const val VIEW_TYPE_ON_AIR_PROMO = 17
    private const val VIEW_TYPE_WEATHER_LEAD = 18
    private const val VIEW_TYPE_WEATHER_HOURLY_CAROUSEL = 19
    private const val VIEW_TYPE_WEATHER_EXTENDED_CAROUSEL = 20
    private const val VIEW_TYPE_WEATHER_WEEKEND = 21
    private const val VIEW_TYPE_UTILITY_MAP = 22
    private const val VIEW_TYPE_COMMERCE = 23
    private const val VIEW_TYPE_VL1BOX = 24


    /**
     * Returns VIEW_TYPE_BLANK (0) in three cases: the unit is null, its type is null, or its type
     * has no branch below. Only the tab and news_team branches also look at the style.
     */
    fun getViewTypeInt(unit: FeedUnit?): Int {
        var viewType: Int = VIEW_TYPE_BLANK


        // The nested lets skip the whole when for a null unit or a null type, leaving viewType at
        // its initial 0.
        unit?.let { nonNullUnit ->
            nonNullUnit.type?.let { unitType ->
                val unitStyle = nonNullUnit.style

                when (unitType) {
                    UnitType.section -> viewType = VIEW_TYPE_SECTION
                    UnitType.story -> viewType = VIEW_TYPE_STORY
                    UnitType.mrec -> viewType = VIEW_TYPE_MREC
                    UnitType.tab -> {
                        // The filmstrip flag is read only after a smart cast to TabUnit, and `==
                        // true` treats a null flag as false. For example, a TabUnit with filmstrip
                        // true and weather style gives 11, with filmstrip true and another style
                        // gives 10, and with filmstrip null gives 2.
                        if (nonNullUnit is TabUnit && nonNullUnit.filmstrip == true) {
                            // Filmstrip module
                            viewType = if (unitStyle == SectionStyle.weather) VIEW_TYPE_TAB_FILMSTRIP_WEATHER else VIEW_TYPE_TAB_FILMSTRIP
                        } else {
                            // Regular tab
                            viewType = VIEW_TYPE_TAB
                        }
                    }

                    UnitType.news_team -> {
                        // Style alone picks between 13 and 12 here, whatever the unit's class.
                        // setupView later binds either holder only when the unit is a
                        // NewsTeamUnit.
                        viewType = if ((unitStyle == SectionStyle.weather))
                            VIEW_TYPE_NEWS_TEAM_WEATHER
                        else VIEW_TYPE_NEWS_TEAM
                    }

                    UnitType.on_air_promo -> viewType = VIEW_TYPE_ON_AIR_PROMO
                    UnitType.top_story -> viewType = VIEW_TYPE_TOP_STORY
                    UnitType.weather_home -> viewType = VIEW_TYPE_WEATHER_HOME
                    UnitType.weather_location -> viewType = VIEW_TYPE_WEATHER_LOCATION
                    UnitType.weather_lead -> viewType = VIEW_TYPE_WEATHER_LEAD
                    UnitType.weather_hourly_carousel -> viewType = VIEW_TYPE_WEATHER_HOURLY_CAROUSEL
                    UnitType.weather_extended_carousel -> viewType =
                        VIEW_TYPE_WEATHER_EXTENDED_CAROUSEL
                    UnitType.weather_weekend -> viewType = VIEW_TYPE_WEATHER_WEEKEND
                    UnitType.hurricane_threat_meter -> viewType = VIEW_TYPE_HURRICANE_THREAT_METER
                    UnitType.utility_map -> viewType = VIEW_TYPE_UTILITY_MAP
                    UnitType.commerce -> viewType = VIEW_TYPE_COMMERCE
                    UnitType.vl1box -> viewType = VIEW_TYPE_VL1BOX
                    // Sponsor units get their own number even though getViewHolder builds the same
                    // holder class for them as for MREC. Only that way can getViewHolder pass the
                    // sponsor ad setup.
                    UnitType.sponsor -> viewType =
                        VIEW_TYPE_SPONSOR
                    else -> {
                        // Nothing is assigned here, so the unknown type still returns 0 after the
                        // warning.
                        Timber.tag(LOG_TAG).w("Unexpected unknown unit type. Returning blank view... $unitType")
                    }
                }
            }
        }
        return viewType
    }

    /**
     * Never returns null. A number with no case, including VIEW_TYPE_BLANK, yields an empty
     * placeholder holder instead. The adapter and layoutManager are used only by the holders that
     * need them.
     */
    fun getViewHolder(
        parent: ViewGroup,
        viewType: Int,
        adapter: FeedListAdapter,
        layoutManager: CustomLayoutManager?
    ): RecyclerView.ViewHolder {

        val itemView: RecyclerView.ViewHolder? = when (viewType) {
            VIEW_TYPE_SECTION -> SectionViewHolder.create(parent)
            VIEW_TYPE_TAB -> TabViewHolder.create(parent)
            VIEW_TYPE_STORY -> StoryViewHolder.create(parent)
            VIEW_TYPE_MREC -> MrecUnitViewHolder.create(parent, adapter)
            // FeedListAdapter::setupSponsorAd is an unbound member reference: it takes the adapter
            // as its receiver argument rather than capturing this adapter.
            VIEW_TYPE_SPONSOR -> MrecUnitViewHolder.create(parent, adapter, FeedListAdapter::setupSponsorAd)
            VIEW_TYPE_TOP_STORY -> TopStoryViewHolder.create(parent)
            VIEW_TYPE_WEATHER_HOME -> WeatherHomeViewHolder.create(parent)
            // The boolean is the only difference between the plain and weather filmstrip holders.
            // Item clicks go through adapter.onFilmstripItemClicked either way.
            VIEW_TYPE_TAB_FILMSTRIP -> FilmstripModuleViewHolder.create(
                parent,
                false
            ) { type, mediaStub -> adapter.onFilmstripItemClicked(type, mediaStub) }
            VIEW_TYPE_TAB_FILMSTRIP_WEATHER -> FilmstripModuleViewHolder.create(
                parent,
                true
            ) { type, mediaStub -> adapter.onFilmstripItemClicked(type, mediaStub) }
            VIEW_TYPE_NEWS_TEAM -> NewsTeamViewHolder.create(parent)
            VIEW_TYPE_NEWS_TEAM_WEATHER -> NewsTeamWeatherViewHolder.create(parent)
            VIEW_TYPE_ON_AIR_PROMO -> OnAirPromoViewHolder.create(parent)
            VIEW_TYPE_WEATHER_LOCATION -> WeatherLocationViewHolder.create(parent)
            // The extended carousel is the only weather holder here that receives the adapter at
            // creation.
            VIEW_TYPE_WEATHER_EXTENDED_CAROUSEL -> WeatherExtendedCarouselViewHolder.create(
                parent,
                adapter
            )
            VIEW_TYPE_WEATHER_HOURLY_CAROUSEL -> WeatherHourlyCarouselViewHolder.create(parent)
            VIEW_TYPE_WEATHER_LEAD -> WeatherLeadViewHolder.create(parent)
            VIEW_TYPE_WEATHER_WEEKEND -> WeatherWeekendViewHolder.create(parent)
            VIEW_TYPE_HURRICANE_THREAT_METER -> HurricaneThreatMeterViewHolder.create(parent)
            // The utility map holder shares the adapter's utilityMapViewModel. The nullable
            // layoutManager is passed through as it is, and sendAnalytics is fixed to true for
            // feed rows.
            VIEW_TYPE_UTILITY_MAP -> UtilityMapViewHolder.create(
                parent,
                adapter.utilityMapViewModel,
                layoutManager,
                sendAnalytics = true
            )
            // Commerce item clicks are routed through the same adapter callback as filmstrip
            // clicks.
            VIEW_TYPE_COMMERCE -> FeedCommerceViewHolder.create(
                parent
            ) { type, mediaStub -> adapter.onFilmstripItemClicked(type, mediaStub) }

            VIEW_TYPE_VL1BOX -> VL1BoxViewHolder.create(parent)

            else -> //VIEW_TYPE_BLANK
                null
        }

        return if (itemView != null) {
            itemView
        } else {
            Timber.tag(LOG_TAG).e("Unexpected null ViewHolder. Returning empty view... $viewType")
            // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract. With a
            // null root, the inflated container's own layout_ attributes are not applied, and
            // RecyclerView's layout manager supplies default params when the view is attached.
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.linear_layout_container, null)
            ) {}
        }
    }

    /**
     * The listener is cleared before binding and set again afterwards. This stops a recycled row's
     * old callback, which holds the position it was last bound to, from reporting heights produced
     * by this bind under that stale position.
     */
    fun setupView(
        viewHolder: RecyclerView.ViewHolder,
        activity: HTVActivity,
        adapter: FeedListAdapter,
        feedDistance: Int,
        position: Int,
    ) {

        // The unit may be null. A null unit fails every `is` test below, so only the MREC branch
        // or the else branch can run for it.
        val unit: FeedUnit? = adapter.getItem(position)

        clearSizeChangedListeners(viewHolder.itemView)

        // The first matching branch wins, and the holder class decides which branch can match. If
        // the unit's class does not fit the holder, the else branch logs and the recycled view is
        // left showing whatever it was last bound to.
        when {
            (viewHolder is SectionViewHolder && unit is SectionUnit) -> {
                viewHolder.setupView(unit, activity)
            }

            (viewHolder is TopStoryViewHolder && unit is TopStoryUnit) -> {
                viewHolder.setupView(unit, activity, feedDistance)
            }

            (viewHolder is OnAirPromoViewHolder && unit is OnAirPromoUnit) -> {
                viewHolder.setupView(unit, activity, feedDistance)
            }

            (viewHolder is NewsTeamViewHolder && unit is NewsTeamUnit) -> {
                viewHolder.setupView(unit, activity)
            }

            (viewHolder is NewsTeamWeatherViewHolder && unit is NewsTeamUnit) -> {
                // The weather variant of the news team holder takes the same unit class as the
                // plain one. Only the holder class chosen from the style differs.
                viewHolder.setupView(unit, activity)
            }

            (viewHolder is TabViewHolder && unit is TabUnit) -> {
                viewHolder.setupView(unit, activity, showHeadline = true, feedDistance)
            }

            (viewHolder is FilmstripModuleViewHolder && unit is TabUnit) -> {
                // One branch serves both filmstrip view types, since getViewHolder builds the same
                // holder class for each.
                viewHolder.setupView(unit, activity, feedDistance)
            }

            (viewHolder is StoryViewHolder && unit is StoryUnit) -> {
                viewHolder.setupView(unit, activity, feedDistance)
            }

            (viewHolder is WeatherLocationViewHolder && unit is WeatherLocationUnit) -> {
                viewHolder.setupView(unit, activity, adapter)
            }

            (viewHolder is MrecUnitViewHolder) -> {
                // MREC and sponsor holders are bound by position alone. The unit's type is not checked.
                viewHolder.setupView(position)
            }

            (viewHolder is WeatherLeadViewHolder && unit is WeatherLeadUnit) -> {
                // The third argument is true for every host activity except WeatherActivity.
                viewHolder.setupView(unit, activity, !(activity is WeatherActivity), feedDistance, adapter)
            }

            (viewHolder is WeatherHourlyCarouselViewHolder && unit is WeatherHourlyCarouselUnit) -> {
                viewHolder.setupView(unit)
            }

            (viewHolder is WeatherWeekendViewHolder && unit is WeatherWeekendUnit) -> {
                viewHolder.setupView(unit)
            }

            (viewHolder is WeatherExtendedCarouselViewHolder && unit is WeatherExtendedCarouselUnit) -> {
                viewHolder.setupView(unit)
            }

            (viewHolder is WeatherHomeViewHolder && unit is WeatherHomeUnit) -> {
                // This is the only typed branch that also passes the adapter position to the
                // holder.
                viewHolder.setupView(unit, activity, feedDistance, adapter, position)
            }

            (viewHolder is HurricaneThreatMeterViewHolder && unit is HurricaneThreatMeterUnit) -> {
                viewHolder.setupView(unit, adapter, feedDistance, activity)
            }

            (viewHolder is UtilityMapViewHolder && unit is UtilityMapUnit) -> {
                // A null tag is passed as an empty string, so untagged map units all look up their
                // state under the same id.
                viewHolder.setupViewHolder(adapter.utilityMapViewModel.getExistingStateForIdOrCreateNewOne(unit.tag ?: ""), activity)
            }

            (viewHolder is FeedCommerceViewHolder && unit is CommerceUnit) -> {
                viewHolder.setupView(unit, feedDistance, activity)
            }

            (viewHolder is VL1BoxViewHolder && unit is VL1BoxUnit) -> {
                viewHolder.setupView(unit, activity, feedDistance)
            }

            else -> {
                // Even after this error, the size listener below is still registered for the row.
                Timber.tag(LOG_TAG).e("Unexpected unknown viewholder/unit combination. Returning empty view... VH=$viewHolder Unit=$unit")
            }
        }


        // The height reported here lets the adapter track each row's size.
        setSizeChangedListener(adapter, viewHolder.itemView, position)
    }

    /**
     * Only views whose root is a SizeChangeListenerLayout carry a callback. Other views are left
     * untouched.
     */
    private fun clearSizeChangedListeners(view: View) {
        if (view is SizeChangeListenerLayout) {
            view.setSizeChangeCallback(null)
        }
    }

    /**
     * The lambda captures position by value at bind time. For example, a row bound at position 3
     * whose height becomes 420 calls adapter.setViewHeight(3, 420).
     */
    private fun setSizeChangedListener(
        adapter: FeedListAdapter,
        view: View,
        position: Int
    ) {
        // A negative position, such as RecyclerView.NO_POSITION (-1), skips registration in the
        // same way as a root that cannot report its size.
        if (view is SizeChangeListenerLayout && position >= 0) {
            view.setSizeChangeCallback { _, height ->
                // Tell adapter to set viewHeight
                adapter.setViewHeight(position, height)
            }
        } else {
            // This warning covers both skip reasons, and the message names whatever
            // adapter.getItem returns for the position given.
            Timber.tag(LOG_TAG).w("FeedUnit Viewholder with root layout not implementing SizeChangeListenerLayout. Feed distance calculation will not be accurate. Unit: ${adapter.getItem(position)}")
        }
    }

}

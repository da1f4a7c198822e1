/*
 * Binds one weather lead feed unit into a RecyclerView card: location, current conditions, a "when
 * will it rain" banner, a four-day-part mini outlook, extra stats rows, action buttons and a
 * sponsor ad slot. Each bind goes through setupView, which stores the unit before calling the
 * setup helpers, since they all read it. The holder keeps an expanded flag that outlives rebinds
 * and is applied by swapping ConstraintSets under an animated transition. While that transition
 * runs, isAnimationHappening tells the accessibility delegate on the show more/less button to hold
 * back content-change events. Navigation, app config and icon lookup come from Koin injection.
 */
package com.torneren.android.app.feed.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager
import com.google.android.material.button.MaterialButton
import com.elnefen.android.hub.androidutils.miscellaneous.setVisible
import com.elnefen.magnumapi.network.dewy.FullWeather
import com.elnefen.magnumapi.network.model.data.Meta
import com.elnefen.magnumapi.network.model.type.UnitType
import com.elnefen.magnumapi.network.model.unit.MiniOutlookItem
import com.elnefen.magnumapi.network.model.unit.WeatherDayPart
import com.elnefen.magnumapi.network.model.unit.WeatherLeadUnit
import com.torneren.android.app.R
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.application.appconfig.AppConfigManager
import com.torneren.android.app.databinding.UnitWeatherLeadBinding
import com.torneren.android.app.feed.FeedListAdapter
import com.torneren.android.app.support.setOnFeedClickListener
import com.torneren.android.app.utils.HtvDateUtils
import com.torneren.android.app.utils.INavigator
import com.torneren.android.app.utils.Navigator
import com.torneren.android.app.utils.SharedPrefsUtils
import com.torneren.android.app.utils.WeatherDrawableResolver
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.app.utils.kotlinextensions.accessibilityFullFocus
import com.torneren.android.app.utils.kotlinextensions.getFormattedChancePrecip
import com.torneren.android.app.utils.kotlinextensions.getFormattedTempInF
import torneren.android.feature_common.R as CommonR
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 * Koin's inject delegates below resolve each dependency lazily on first access, so no lookup
 * happens until a click or bind needs it.
 */
class WeatherLeadViewHolder(private val binding: UnitWeatherLeadBinding) :
    RecyclerView.ViewHolder(binding.root), KoinComponent {
    /**
     * Uninitialized until setupView runs, so reading it earlier throws; listeners that read it are
     * only attached inside setupView.
     */
    private lateinit var wlUnit: WeatherLeadUnit
    /**
     * Belongs to the holder, not the unit, so a recycled holder rebinds with whatever expansion
     * state it last had.
     */
    var expanded = false
    /**
     * Refreshed from the adapter on every bind; here only its current when_will_it_rain message is
     * read.
     */
    var weatherData: FullWeather.BodyResponse? = null
    private val context: Context
        get() = itemView.context
    private val navigator: INavigator by inject()
    private val appConfigManager: AppConfigManager by inject()
    private val weatherDrawableResolver: WeatherDrawableResolver by inject()
    /**
     * Written by the transition listener in setGroupsVisibility and read by the accessibility
     * delegate.
     */
    var isAnimationHappening = false
    /**
     * Layout ids of the rows that are visible only in the expanded state.
     */
    private val viewsToHide: Array<Int> by lazy {
        arrayOf(
            R.id.humidityRow,
            R.id.sunriseRow,
            R.id.sunsetRow,
            R.id.recordHighRow,
            R.id.recordLowRow
        )
    }
    /**
     * Rebuilt on every read by cloning the live layout, so only the visibility of the listed rows
     * differs between the two sets.
     */
    private val constraintSetExpanded: ConstraintSet
        get() {
            val set = ConstraintSet()
            set.clone(binding.constraintLayout)
            viewsToHide.forEach { set.setVisibility(it, ConstraintSet.VISIBLE) }
            return set
        }
    private val constraintSetCollapsed: ConstraintSet
        get() {
            val set = ConstraintSet()
            set.clone(binding.constraintLayout)
            viewsToHide.forEach { set.setVisibility(it, ConstraintSet.GONE) }
            return set
        }

    /**
     * Runs once per holder, not per bind, so the delegate and the banner click listener are never
     * reset by setupView.
     */
    init {
        setupAccessibility()
        binding.weatherLeadWillItRainRoot.setOnClickListener {
            navigator.startSevereWeatherAlertsActivity(context)
        }
    }

    fun setupView(
        wlUnit: WeatherLeadUnit,
        activity: HTVActivity,
        shouldDisplayBlackBackground: Boolean,
        feedDistance: Int,
        adapter: FeedListAdapter
    ) {
        // Must come first: every helper below reads wlUnit, and setupWillItRain needs weatherData
        // set.
        this.wlUnit = wlUnit
        weatherData = adapter.weatherData
        setupBackground(shouldDisplayBlackBackground)
        setupLocationInfo()
        setupCurrentWeatherInfo()
        setupWillItRain()
        setupWeatherDataBlockInfo(binding)
        setupButtons(adapter, feedDistance, activity.meta)
        setupSponsorAd(adapter, bindingAdapterPosition)
        // Runs last so the stored expansion state is reapplied after the content is filled; it
        // starts a transition on every bind.
        setExpandedState(expanded)
    }

    private fun setupAccessibility() {
        binding.showMoreLessBt.accessibilityDelegate =
            object : View.AccessibilityDelegate() {
                override fun onInitializeAccessibilityEvent(
                    host: View,
                    event: AccessibilityEvent
                ) {
                    // Masks the event type against TYPE_WINDOW_CONTENT_CHANGED; during an
                    // animation such events skip super, so the host never fills them in.
                    if (isAnimationHappening && (event.eventType and AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED) > 0) {
                        Timber.tag(LOG_TAG)
                        Timber.d("not calling super on onInitializeAccessibilityEvent for showMoreLessBt. Don't want to announce the new button text.")
                    } else super.onInitializeAccessibilityEvent(host, event)
                }
            }
    }

    private fun setupBackground(isNested: Boolean) {
        // When false nothing is touched, so the image and alpha stay as they are.
        if (isNested) {
            binding.backgroundIv.setImageResource(R.drawable.shape_rounded_rec_black)
            binding.backgroundIv.alpha = 0.3f
        }
    }

    private fun setupSponsorAd(adapter: FeedListAdapter, position: Int) {
        val wlSponsorAdContainer = binding.sponsorAdContainer
        adapter.setupSponsorAd(
            position,
            wlSponsorAdContainer
        ) { shouldShow ->
            binding.wlSponsorAdAndLabelContainer.setVisible(shouldShow)
        }
    }

    private fun setupLocationInfo() {
        // Blank parts are dropped before joining: city "Austin" with a null state gives "Austin",
        // and both blank gives an empty label.
        binding.locationTv.text = listOf(wlUnit.city, wlUnit.state)
            .filterNot { it.isNullOrBlank() }
            .joinToString(", ")
        binding.currentZipTv.text = wlUnit.zip
    }

    private fun setupCurrentWeatherInfo() {
        // Current Temp

        val temp = wlUnit.temp?.toString() ?: "?"
        // A null temperature shows "?" and the same "?" goes into the spoken description.
        val tempFDesc =
            context.getString(CommonR.string.weather_degrees_fahrenheit_desc, temp)
        binding.wlCurrentTempValueTv.text = temp
        binding.wlCurrentTempContainer.contentDescription = tempFDesc
        binding.currentWeatherConditionsIconImg.setImageResource(
            weatherDrawableResolver
                .getWeatherIconDrawableResId(wlUnit.icon)
        )
        val feelsLike = wlUnit.feelsLike?.toString() ?: "?"
        binding.feelsLikeValueTv.text = context.resources.getString(CommonR.string.weather_temp_f)
            .run { String.format(this, feelsLike) }
        binding.weatherConditionTv.text = wlUnit.conditions
        // Stays null when the unit has none; the text then shows "?" and the description falls
        // back to "unknown".
        val chancePrecip = wlUnit.chancePrecip?.getFormattedChancePrecip(context)
        binding.weatherLeadChancePrecipTv.text = chancePrecip ?: "?"
        binding.weatherLeadChancePrecipTv.setPrecipChanceContentDescription(chancePrecip)
    }

    private fun setupWillItRain() {
        // A null or blank message hides the whole banner.
        val willRainMsg = weatherData?.current?.when_will_it_rain ?: ""
        binding.weatherLeadWillItRainRoot.setVisible(willRainMsg.isNotBlank())
        binding.weatherLeadWillItRainTV.text = willRainMsg
        // The bell shows "on" if any one of the three location alert preferences is enabled.
        val anyLocationAlertEnabled = SharedPrefsUtils.isFollowMeEnabled ||
            SharedPrefsUtils.isStormApproachingEnabled ||
            SharedPrefsUtils.isLightningNearbyEnabled
        binding.weatherLeadWillItRainIV.setImageResource(
            when (anyLocationAlertEnabled) {
                true -> R.drawable.vector_bell_on
                else -> R.drawable.vector_bell_off
            }
        )
        // These English words are inserted into the localized description string as they are.
        val isEnabledAccessibility = when (anyLocationAlertEnabled) {
            true -> "enabled"
            else -> "not enabled"
        }
        val iconContentDesc = context.getString(
            CommonR.string.weather_lead_when_will_rain_icon_desc,
            isEnabledAccessibility
        )
        binding.weatherLeadWillItRainIV.contentDescription = iconContentDesc
    }

    private fun setupWeatherDataBlockInfo(contentBinding: UnitWeatherLeadBinding) {
        // Stays null when tz_long is null, and setupRow then hides all four outlook rows.
        val isPastFivePm =
            wlUnit.tz_long?.let { HtvDateUtils.checkIfIsAfterHour(17, it) }

        // Configure Today row
        contentBinding.apply {
            setupRow(
                dayPart = WeatherDayPart.TODAY,
                isPastFivePm = isPastFivePm,
                rowLayout = todayRow,
                dayPartLabelTv = todayLabelTv,
                conditionsImgView = todayConditionsImg,
                conditionsTempTv = todayConditionTempTv,
                chancePrecipTv = todayChancePrecipTv
            )

            // Configure Tonight row
            setupRow(
                dayPart = WeatherDayPart.TONIGHT,
                isPastFivePm = isPastFivePm,
                rowLayout = tonightRow,
                dayPartLabelTv = tonightLabelTv,
                conditionsImgView = tonightConditionsImg,
                conditionsTempTv = tonightConditionTempTv,
                chancePrecipTv = tonightChancePrecipTv
            )

            // Configure Tomorrow row
            setupRow(
                dayPart = WeatherDayPart.TOMORROW,
                isPastFivePm = isPastFivePm,
                rowLayout = tomorrowRow,
                dayPartLabelTv = tomorrowLabelTv,
                conditionsImgView = tomorrowConditionsImg,
                conditionsTempTv = tomorrowConditionTempTv,
                chancePrecipTv = tomorrowChancePrecipTv
            )

            // Configure Tomorrow Night row
            setupRow(
                dayPart = WeatherDayPart.TOMORROW_NIGHT,
                isPastFivePm = isPastFivePm,
                rowLayout = tomorrowNightRow,
                dayPartLabelTv = tomorrowNightLabelTv,
                conditionsImgView = tomorrowNightConditionsImg,
                conditionsTempTv = tomorrowNightConditionTempTv,
                chancePrecipTv = tomorrowNightChancePrecipTv
            )

            // Configure wind
            windConditionTv.text = wlUnit.windDirection
                ?.takeIf { it.isNotBlank() }?.let {
                    // Blank or null direction gives "?", a direction without a speed gives "", and
                    // with both the template is filled from wlUnit's fields and trimmed.
                    wlUnit.windSpeed?.let { speed ->
                        itemView.resources
                            .getString(CommonR.string.weather_lead_wind_text)
                            .run { String.format(this, wlUnit.windDirection, wlUnit.windSpeed) }.trim()
                    } ?: ""
                } ?: "?"

            // Configure humidity
            humidityConditionTv.text = wlUnit.humidity?.let {
                // A null humidity shows "?"; otherwise the value fills the percent template.
                itemView.resources.getString(CommonR.string.weather_lead_humidity_percent)
                    .run { String.format(this, it) }
            } ?: "?"

            // Configure sunrise
            binding.sunriseConditionTv.text = wlUnit.sunrise ?: "?"

            // Configure sunset
            binding.sunsetConditionTv.text = wlUnit.sunset ?: "?"

            // Configure recordHigh
            binding.recordHighConditionTv.text =
                wlUnit.recordHigh?.getFormattedTempInF(context) ?: "?"

            // Configure recordLow
            binding.recordLowConditionTv.text =
                wlUnit.recordLow?.getFormattedTempInF(context) ?: "?"
        }
    }

    private fun setupRow(
        dayPart: WeatherDayPart,
        isPastFivePm: Boolean?,
        rowLayout: ViewGroup,
        dayPartLabelTv: TextView,
        conditionsImgView: ImageView,
        conditionsTempTv: TextView,
        chancePrecipTv: TextView
    ) {
        // Takes the first item for this day part, so later duplicates are ignored.
        val miniOutlookUnit: MiniOutlookItem? = wlUnit.miniOutlook.find { it.dayPart == dayPart }

        // Show/Hide row accordingly
        val shouldShowRow = when {
            // With a known time, before 17:00 the rows shown are today, tonight and tomorrow; at
            // 18:00 isPastFivePm is true, so today is hidden and tomorrow night shows, keeping
            // three rows.
            miniOutlookUnit == null || isPastFivePm == null -> false
            dayPart == WeatherDayPart.TODAY && isPastFivePm -> false
            dayPart == WeatherDayPart.TOMORROW_NIGHT && !isPastFivePm -> false
            else -> true
        }
        rowLayout.setVisible(shouldShowRow)

        // Content is filled even when the row is hidden; with no item, the views keep their
        // earlier content behind a hidden row.
        miniOutlookUnit?.let {
            // apply is used only for the label's context; the label text itself is not set here.
            dayPartLabelTv.apply {
                val context = this.context
                conditionsImgView.setImageResource(weatherDrawableResolver.getWeatherIconDrawableResId(it.icon))
                val iconContentDesc = context.getString(
                    weatherDrawableResolver
                        .getWeatherIconAccessibilityText(it.icon)
                )
                conditionsImgView.contentDescription = iconContentDesc
                conditionsTempTv.text =
                    it.temp.getFormattedTempInF(context)
                val chancePrecip = it.chancePrecip.getFormattedChancePrecip(context)
                chancePrecipTv.text = chancePrecip
                chancePrecipTv.setPrecipChanceContentDescription(chancePrecip)
            }
        }
    }

    private fun setupButtons(adapter: FeedListAdapter, feedDistance: Int, meta: Meta?) {
        // A null config hides the closings button and passes a null menu to the radar screen.
        val appConfig = appConfigManager.getAppConfig()
        // Alerts button
        binding.alertsCountTv.apply {
            // Zero or fewer alerts hides the count and clears the listener, so a recycled holder
            // keeps no stale click target.
            if (wlUnit.alerts > 0) {
                visibility = View.VISIBLE
                text = context.getString(CommonR.string.weather_alerts_count)
                    .run { String.format(this, wlUnit.alerts) }
                setOnFeedClickListener(feedDistance, meta) {
                    navigator.startWeatherAlertsActivity(context)
                }
            } else {
                visibility = View.GONE
                setOnClickListener(null)
            }
        }

        // Closings button
        binding.closingsCountTv.apply {
            // Shown only when closings are enabled in config and the count is above zero; both
            // other paths hide it and clear the click.
            if (appConfig?.closings_enabled == true) {
                if (wlUnit.closings > 0) {
                    visibility = View.VISIBLE
                    text = context.getString(CommonR.string.weather_closings_count)
                        .run { String.format(this, wlUnit.closings) }
                    setOnFeedClickListener(feedDistance, meta) {
                        navigator.startClosingsActivity(context)
                    }
                } else {
                    visibility = View.GONE
                    setOnClickListener(null)
                }
            } else {
                visibility = View.GONE
                setOnClickListener(null)
            }
        }

        // Location button
        binding.locateMeBt.setOnClickListener { adapter.onGetCurrentLocationButtonClicked() }
        binding.changeLocationBt.setOnClickListener { adapter.onChangeLocationButtonClicked() }

        // Navigation buttons
        binding.hourlyBt.setOnFeedClickListener(feedDistance, meta) {
            // Each navigation button scrolls the feed to the first unit the adapter matches by
            // this type check.
            adapter.scrollToUnit { unit -> unit.type == UnitType.weather_hourly_carousel }
        }
        binding.tenDayBt.setOnFeedClickListener(feedDistance, meta) {
            adapter.scrollToUnit { unit -> unit.type == UnitType.weather_extended_carousel }
        }
        binding.weekendBt.setOnFeedClickListener(feedDistance, meta) {
            adapter.scrollToUnit { unit -> unit.type == UnitType.weather_weekend }
        }

        // View interactive radar button
        binding.viewInteractiveRadarTxt.setOnFeedClickListener(feedDistance, meta) {
            // Uses the static Navigator rather than the injected one, passing the config menu and
            // the unit's radar URL.
            Navigator.startInteractiveRadar(context, appConfig?.menu, wlUnit.radarUrl)
        }

        // showMoreLess button
        binding.showMoreLessBt.setOnClickListener { toggleExpanded() }
    }

    private fun toggleExpanded() {
        // The button's click handler: flips the stored state and reapplies it.
        setExpandedState(!expanded)
    }

    private fun setExpandedState(expanded: Boolean) {
        // Stored before the views change, so the button label reads the new value.
        this.expanded = expanded
        setGroupsVisibility(expanded)
        setupShowMoreButton(binding.showMoreLessBt, this.expanded)
    }

    private fun setGroupsVisibility(isExpanded: Boolean) {
        // Expanding runs for 425 ms and collapsing for 125 ms.
        val constraints = if (isExpanded) constraintSetExpanded
        else constraintSetCollapsed
        val durationMillis = when (isExpanded) {
            true -> 425L
            else -> 125L
        }
        val transition = AutoTransition().apply {
            duration = durationMillis
            addListener(object : TransitionListenerAdapter() {
                override fun onTransitionStart(transition: Transition) {
                    // Set at the start so content-change events fired during the animation are
                    // held back.
                    isAnimationHappening = true
                    super.onTransitionStart(transition)
                }

                override fun onTransitionEnd(transition: Transition) {
                    // Once the layout settles, focus moves to the first revealed row when
                    // expanding, or back to the button when collapsing, then the flag is cleared.
                    if (isExpanded) {
                        binding.humidityRow.accessibilityFullFocus()
                    } else {
                        binding.showMoreLessBt.accessibilityFullFocus()
                    }
                    isAnimationHappening = false
                }
            })
        }
        // Has to come before applyTo so the transition records the starting layout and animates
        // the change.
        TransitionManager.beginDelayedTransition(binding.constraintLayout, transition)
        constraints.applyTo(binding.constraintLayout)
    }

    private fun TextView.setPrecipChanceContentDescription(chancePrecipPercent: String?) {
        // The labeled this picks the holder's context property (the item view's context), not the
        // TextView's own.
        contentDescription = this@WeatherLeadViewHolder.context.getString(
            CommonR.string.weather_precip_chance_desc,
            chancePrecipPercent ?: "unknown"
        )
    }

    companion object {
        fun create(parent: ViewGroup): WeatherLeadViewHolder {
            // attachToRoot is false because RecyclerView attaches item views itself; the parent
            // only supplies layout params.
            val contentBinding = UnitWeatherLeadBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return WeatherLeadViewHolder(contentBinding)
        }

        /**
         * Kept in the companion so the button can be set up without a holder; the Triple holds
         * label text, spoken description and arrow icon for each state.
         */
        fun setupShowMoreButton(button: MaterialButton, expanded: Boolean) {
            val (textRes, descRes, iconRes) = when (expanded) {
                true -> Triple(
                    CommonR.string.weather_lead_show_less_bt,
                    CommonR.string.weather_show_less_btn_desc,
                    R.drawable.vector_arrow_up
                )
                else -> Triple(
                    CommonR.string.weather_lead_show_more_bt,
                    CommonR.string.weather_show_more_btn_desc,
                    R.drawable.vector_arrow_down
                )
            }

            button.text = button.resources.getString(textRes)
            button.contentDescription = button.resources.getString(descRes)
            button.setIconResource(iconRes)
        }
    }
}

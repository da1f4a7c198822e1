/*
 * Binds one weather unit from the feed into a RecyclerView row. The row shows the background,
 * location, current temperature, feels-like and precipitation, the alert and closings counters,
 * the location buttons, a sponsor ad and an optional feature story. setupView must run first on
 * every bind, because it fills the lateinit item and activity fields that every helper reads.
 * Drawable lookup and some navigation come through Koin injection. Taps go through the feed click
 * listener using the feed distance and activity meta, while ad loading and location requests are
 * passed to the adapter.
 */
package com.torneren.android.app.feed.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.databinding.UnitWeatherHomeBinding
import com.torneren.android.app.feed.FeedListAdapter
import com.torneren.android.app.feed.weather.WeatherActivity
import com.torneren.android.app.support.setOnFeedClickListener
import com.torneren.android.app.utils.INavigator
import com.torneren.android.app.utils.ImageUtils
import com.torneren.android.app.utils.Navigator
import com.torneren.android.app.utils.WeatherDrawableResolver
import com.torneren.android.app.utils.displayBranding
import com.torneren.android.app.utils.kotlinextensions.getFormattedChancePrecip
import com.torneren.android.app.utils.kotlinextensions.setVisible
import com.elnefen.magnumapi.network.model.content.support.MediaStub
import com.elnefen.magnumapi.network.model.unit.WeatherHomeUnit
import torneren.android.feature_common.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class WeatherHomeViewHolder(private val binding: UnitWeatherHomeBinding) : RecyclerView.ViewHolder(binding.root), KoinComponent {
    /**
     * Replaced on each bind, and click lambdas read this property when tapped, so a recycled row
     * always acts on the item bound last.
     */
    private lateinit var currentItem: WeatherHomeUnit
    private lateinit var activity: HTVActivity
    private val weatherDrawableResolver: WeatherDrawableResolver by inject()

    private val navigator: INavigator by inject()

    /**
     * The two fields are assigned before any helper runs because every helper dereferences them.
     * position is used only for the sponsor ad.
     */
    fun setupView(whUnit: WeatherHomeUnit, activity: HTVActivity, feedDistance: Int, adapter: FeedListAdapter, position: Int) {
        currentItem = whUnit
        this.activity = activity

        setupWeatherBackground()
        setupLocationInfo()
        setupCurrentWeatherInfo()

        setupWeatherClickListener(feedDistance)

        setupButtons(feedDistance, adapter)
        setupSponsorAd(adapter, position)
        setupFeatureStory(feedDistance)
    }

    private fun setupWeatherBackground() {
        // Inside WeatherActivity the background is a dim rounded black shape at 30% opacity.
        // Elsewhere it comes from the icon's group, and a resolver result of 0 leaves the image
        // view unchanged.
        if (activity is WeatherActivity) {
            binding.backgroundImg.setActualImageResource(com.torneren.android.app.R.drawable.shape_rounded_rec_black)
            binding.backgroundImg.alpha = 0.3F
        } else {
            currentItem.icon.let {
                val backgroundResId = weatherDrawableResolver.findWeatherIconInWeatherIconGroup(it)
                if (backgroundResId != 0) {
                    ImageUtils.setImage(
                        binding.backgroundImg,
                        backgroundResId,
                        true
                    )
                }
            }
        }
    }

    private fun setupSponsorAd(adapter: FeedListAdapter, position: Int) {
        // The adapter fills the container, and the callback shows or hides the ad and its label
        // together.
        adapter.setupSponsorAd(position, binding.sponsorAdContainer) { isLoaded ->
            binding.sponsorAdAndLabelContainer.setVisible(isLoaded)
        }
    }

    private fun setupLocationInfo() {
        // Blank parts are dropped before joining, but the zip is always appended after a space.
        // For example, city "Dayton", blank state and zip "45402" give "Dayton 45402".
        binding.locationTv.text =
            listOf(currentItem.city, currentItem.state).filter { it.isNotBlank() }
                .joinToString(", ") + " ${currentItem.zip}"
    }

    private fun setupCurrentWeatherInfo() {
        // A null temperature shows "?", and the same string goes into the spoken description.
        val temp = currentItem.temp?.toString() ?: "?"
        binding.whCurrentTempValueTv.text = temp
        binding.whCurrentTempValueContainer.contentDescription = context.getString(
            R.string.weather_degrees_fahrenheit_desc,
            temp
        )

        binding.currentWeatherConditionsIconImg.setImageResource(
            weatherDrawableResolver.getWeatherIconDrawableResId(
                currentItem.icon
            )
        )
        val feelsLikeF = currentItem.feelsLike?.toString() ?: "?"
        binding.whFeelsLikeValueTv.text =
            String.format(context.getString(R.string.weather_temp_f), feelsLikeF)
        binding.whFeelsLikeValueTv.contentDescription = context.getString(
            R.string.weather_degrees_fahrenheit_desc,
            feelsLikeF
        )

        binding.weatherConditionTv.text = currentItem.conditions
        // A null chance shows "?" on screen, while the description receives null and falls back to
        // "unknown".
        val chancePrecipPercent = currentItem.chancePrecip?.getFormattedChancePrecip(context)
        binding.chancePrecipTv.text = chancePrecipPercent ?: "?"

        binding.chancePrecipTv.setPrecipChanceContentDescription(chancePrecipPercent)
    }

    private fun TextView.setPrecipChanceContentDescription(chancePrecipPercent: String?) {
        // The qualified label picks the holder's context property rather than the receiver
        // TextView's own context.
        contentDescription = this@WeatherHomeViewHolder.context.getString(R.string.weather_precip_chance_desc, chancePrecipPercent ?: "unknown")
    }

    private fun setupButtons(feedDistance: Int, adapter: FeedListAdapter) {
        val meta = activity.meta

        with(binding.alertsCountTv) {
            // With no alerts, the counter is hidden and its listener cleared, so a recycled row
            // keeps no earlier item's click.
            if (currentItem.alerts > 0) {
                visibility = View.VISIBLE
                text = String.format(
                    context.getString(R.string.weather_alerts_count),
                    currentItem.alerts
                )
                setOnFeedClickListener(feedDistance, meta) {
                    Navigator.startWeatherAlertsActivity(context)
                }
            } else {
                visibility = View.GONE
                setOnClickListener(null)
            }
        }

        with(binding.closingsCountTv) {
            val config = activity.app.appConfig
            // Closings appear only when the config exists, closings_enabled is exactly true, and
            // the count is positive. A null flag hides the counter.
            if (config != null && config.closings_enabled == true) {
                if (currentItem.closings > 0) {
                    visibility = View.VISIBLE
                    text = String.format(
                        context.getString(R.string.weather_closings_count),
                        currentItem.closings
                    )
                    setOnFeedClickListener(feedDistance, activity.meta) {
                        Navigator.startClosingsActivity(context)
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
        // Both location buttons only notify the adapter, which handles the location flow.
        binding.locateMeBt.setOnClickListener {
            adapter.onGetCurrentLocationButtonClicked()
        }
        binding.changeLocationBt.setOnClickListener {
            adapter.onChangeLocationButtonClicked()
        }
        binding.viewInteractiveRadarTxt.setOnFeedClickListener(feedDistance, meta) {
            // The menu may be null when the app config is absent; the radar URL comes from the
            // bound item.
            Navigator.startInteractiveRadar(
                context,
                activity.app.appConfig?.menu,
                currentItem.radarUrl
            )
        }
    }

    private fun setupFeatureStory(feedDistance: Int) {
        // The story shows only for a feature with a non-blank title. The let block yields Unit in
        // both branches, so the elvis lambda runs only when the feature is null.
        currentItem.feature?.let { feature ->
            if (!feature.title.isNullOrBlank()) {
                with(binding.featureStory.root) {
                    visibility = View.VISIBLE
                    with(binding.featureStory.featureTitle) {
                        text = feature.title
                        setOnFeedClickListener(feedDistance, activity.meta) {
                            navigator.startBrowseDetailActivity(activity, feature)
                        }
                    }

                    with(binding.featureStory.shareButtonContainer) {
                        setup(feature, feature.title, feature.type, null)
                    }
                    // A null author hides the author row; otherwise renderAuthorSection fills and
                    // shows it.
                    if (feature.author == null) {
                        binding.featureStory.authorInfo.visibility = View.GONE
                    } else {
                        renderAuthorSection(feature)
                    }
                }
            } else {
                binding.featureStory.root.visibility = View.GONE
            }
        } ?: {
            binding.featureStory.root.visibility = View.GONE
        }.invoke()

        // This runs regardless of the title check and passes null branding when there is no
        // feature.
        with(currentItem.feature?.branding) {
            displayBranding(
                this,
                binding.featureStory.weatherBrandingText,
                binding.featureStory.weatherBrandingLogo,
                true
            )
        }

        // The logo gets its description and tap target only when a feature exists, and it opens
        // the same detail screen as the title.
        currentItem.feature?.let { mediaStub ->
            binding.featureStory.weatherBrandingLogo.setupBrandingAccessibility(
                mediaStub,
                activity
            )
        }
    }

    private fun SimpleDraweeView.setupBrandingAccessibility(media: MediaStub, activity: HTVActivity) {
        contentDescription =
            this@WeatherHomeViewHolder.context.getString(R.string.story_branding_desc, media.branding?.text ?: "")
        setOnClickListener {
            navigator.startBrowseDetailActivity(activity, media)
        }
    }

    private fun renderAuthorSection(feature: MediaStub) {
        val author = feature.author
        // One listener is shared by the name, overlay and image so all three open the same author
        // screen. A null author would make it null and clear their clicks.
        val nav: View.OnClickListener? = if (author != null) {
            View.OnClickListener {
                navigator.startAuthorDetailActivity(context, author)
            }
        } else null

        binding.featureStory.authorInfo.apply {
            visibility = View.VISIBLE
            binding.featureStory.authorNameTv.apply {
                text = String.format(context.getString(R.string.by_author), author?.name ?: "")
                setOnClickListener(nav)
            }
            binding.featureStory.authorOverlay.apply {
                contentDescription =
                    String.format(context.getString(R.string.content_by_author), author?.name ?: "")
                setOnClickListener(nav)
            }
            binding.featureStory.authorImage.apply {
                ImageUtils.setImage(this, author?.img)
                setOnClickListener(nav)
            }
        }
    }

    private fun setupWeatherClickListener(feedDistance: Int) {
        // A tap anywhere on the row opens the weather screen, except on child views that have
        // their own listeners.
        itemView.setOnFeedClickListener(feedDistance, activity.meta) {
            Navigator.startWeatherActivity(itemView.context)
        }
    }

    /**
     * Always read from itemView at call time, so it matches the context the row was inflated with.
     */
    private val context: Context
        get() {
            return itemView.context
        }

    companion object {
        /**
         * attachToRoot is false because RecyclerView attaches the row itself, but the parent still
         * supplies the layout params.
         */
        fun create(parent: ViewGroup): WeatherHomeViewHolder {
            return WeatherHomeViewHolder(
                UnitWeatherHomeBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )
        }
    }
}

/*
 * Weather feed screen built on BaseFeedActivity. It supplies its binding's views to the base feed
 * machinery and gives every feed unit the weather section style. It keeps a background image
 * matching the stored weather icon. It also builds initial ad and analytics metadata from an ad
 * tag, taken from the intent or else from the app config menu. setContentView must run before any
 * of the view getters, because they all read the lateinit binding.
 */
package com.torneren.android.app.feed.weather

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.magnumapi.network.model.data.Meta
import com.elnefen.magnumapi.network.model.type.SectionStyle
import com.torneren.android.app.R
import com.torneren.android.app.ads_analytics.HTVEventTrackingUtils
import com.torneren.android.app.application.AppConstants
import com.torneren.android.app.databinding.ActivityWeatherBinding
import com.torneren.android.app.feed.BaseFeedActivity
import com.torneren.android.app.feed.FeedViewModel
import com.torneren.android.app.utils.ImageUtils
import com.torneren.android.app.utils.MenuItemFinder
import com.torneren.android.app.utils.SharedPrefsUtils
import com.torneren.android.app.utils.kotlinextensions.setAccessibilityInfo

class WeatherActivity : BaseFeedActivity() {

    private lateinit var binding: ActivityWeatherBinding

    override val enableAppbarWeather = false
    override val appbarId = R.id.appbar
    override val actionbarTrayId: Int? = R.id.actionbar_tray_frag
    override val mobileAdhesionAdContainerId: Int? = R.id.ad_frag_container
    override val screenTitle: String
        get() = getString(torneren.android.feature_common.R.string.weather_appbar_title)

    override fun getRecyclerView(): RecyclerView = binding.weatherFeedRecycler

    override fun getLoadingSpinnerView(): View = binding.loadingContainer.loadingView

    override fun getErrorView(): View = binding.loadingContainer.errorContainer

    override fun getErrorTimeoutView(): View = binding.loadingContainer.errorTimeoutContainer

    override fun getFeedType() = "weather"

    override fun setContentView() {
        // Until this assignment, the view getters and setupBg would throw
        // UninitializedPropertyAccessException on the lateinit binding.
        binding = ActivityWeatherBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onStart() {
        super.onStart()

        HTVEventTrackingUtils.checkedWeather()
    }

    override fun setupViews() {
        super.setupViews()
        binding.appbar.root.contentDescription = "Weather"
        binding.appbar.root.setAccessibilityInfo(true)
        setupBg()
    }

    override fun sendSpecificActivityAnalytics() {
        // Elapsed time since analyticsService.startTime; for example, a start of 1000 ms and a
        // current time of 3500 ms give 2500.
        val bootTime = System.currentTimeMillis() - analyticsService.startTime
        // The first event is sent as the initial timing and the flag is cleared, so every later
        // open is sent as the open timing.
        if (SharedPrefsUtils.isInitialEvent()) {
            SharedPrefsUtils.setInitialEvent(false)
            analyticsService.sendTiming(AppConstants.CATEGORY_BOOTING_EVENT, bootTime, AppConstants.TIMING_NAME_INITIAL)
        } else {
            analyticsService.sendTiming(AppConstants.CATEGORY_BOOTING_EVENT, bootTime, AppConstants.TIMING_NAME_OPEN)
        }
    }

    override fun onFeedListChanged(feedRenderData: FeedViewModel.FeedRenderData) {
        // Re-run on each feed update because the stored icon may have changed since the last
        // render.
        setupBg()
        // Styles are set before super so the base class renders the units in the weather style.
        feedRenderData.units.onEach { it.style = SectionStyle.weather }
        super.onFeedListChanged(feedRenderData)
    }

    override fun provideInitialMeta(): Meta? {
        // An empty or missing ad tag gives no initial meta, and null is returned.
        provideInitialAdTag()?.takeIf { it.isNotEmpty() }
            ?.let { adTag -> return buildMetaFromAdTag(adTag) }

        return null
    }

    private fun provideInitialAdTag(): String? {
        // An intent tag takes precedence; the app config is consulted only when the intent yields
        // null, not when it yields an empty string.
        return getAdTagFromIntent() ?: getAdTagFromAppConfig("weather")
    }

    private fun getAdTagFromAppConfig(endpointValue: String): String? {
        val menuItem = MenuItemFinder.getMenuItemWithMatchingEndpoint(app.appConfig?.menu, endpointValue)
        return menuItem?.ad_tag?.takeIf { it.isNotEmpty() }
    }

    /**
     * The same tag fills the ad category, the ad tag, and the analytics screen name.
     */
    private fun buildMetaFromAdTag(adTag: String): Meta {
        val meta = Meta()
        meta.ad_cat = adTag
        meta.ad_dfp_tagV2 = adTag
        meta.analytics_screenname = adTag
        return meta
    }

    private fun setupBg() {
        val weatherIconId = SharedPrefsUtils.weatherIconResId
        // The view's tag records the resource id last applied. Example: a stored id of 42 with tag
        // 42 skips reloading, and a stored id of 0 leaves the current image as it is.
        val currentTag = binding.weatherDetailBg.tag as? Int
        if (weatherIconId != 0 && (currentTag == null || weatherIconId != currentTag)) {
            ImageUtils.setImage(binding.weatherDetailBg, weatherIconId, true)
            binding.weatherDetailBg.tag = weatherIconId
        }
    }
}

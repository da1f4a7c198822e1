/*
 * Hosts the fixed "main" feed as the homepage, adding a navigation drawer, pull-to-refresh, a
 * notification permission prompt and launch analytics. The intent's data URI is kept as a referrer
 * in onCreate and again in onNewIntent. A new intent also reloads the feed. That stored URI later
 * drives a campaign event, while a shared-prefs flag splits boot timing into a one-time initial
 * event and later open events.
 */
package com.torneren.android.app.feed.main

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import com.google.android.gms.ads.AdSize
import com.elnefen.magnumapi.network.model.data.Meta
import com.torneren.android.app.R
import com.torneren.android.app.ads_analytics.BOTTOM_BANNER
import com.torneren.android.app.application.AppConstants
import com.torneren.android.app.databinding.ActivityMainBinding
import com.torneren.android.app.feed.BaseFeedActivity
import com.torneren.android.app.utils.SharedPrefsUtils

/**
 * Activity showing the main feed.
 */
class MainActivity : BaseFeedActivity() {

    private lateinit var binding: ActivityMainBinding

    /**
     * Appends AdSize.FLUID to the BOTTOM_BANNER sizes, giving one array one element longer.
     */
    override val bannerAdSizes: Array<AdSize> = BOTTOM_BANNER + AdSize.FLUID

    override val appbarId = R.id.appbar
    override val actionbarTrayId: Int? = R.id.actionbar_tray_frag
    override val mobileAdhesionAdContainerId: Int? = R.id.ad_frag_container
    override val overlayRootId: Int = R.id.mainActivity_rootLayout

    override fun getFeedType() = "main"
    override val pgType: String = "homepage"

    override fun getRecyclerView() = binding.mainFeedRecycler

    override fun getLoadingSpinnerView() = binding.loadingContainer.loadingView

    override fun getErrorView() = binding.loadingContainer.errorContainer

    override fun getErrorTimeoutView() = binding.loadingContainer.errorTimeoutContainer

    override val swipeRefreshLayout get() = binding.mainFeedRefreshLayout

    /**
     * Set from intent data in onCreate and onNewIntent, and read only when sending specific
     * activity analytics.
     */
    private var referrerUri: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        referrerUri = intent.data
    }

    override fun onStart() {
        super.onStart()
        // POST_NOTIFICATIONS exists as a runtime permission only from API 33, so older devices are
        // never asked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android API 33+ display runtime permission requests for notifications
            val notificationPermission = Manifest.permission.POST_NOTIFICATIONS
            val requestCode: Int = 403020
            askForPermissions(arrayOf(notificationPermission), requestCode)
        }
    }

    override fun setContentView() {
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls, including getFeedType-related
        // lookups in the base, see the new one.
        setIntent(intent)
        referrerUri = intent.data

        // Reload the feed for the new intent.
        feedViewModel.onRefreshTriggered()
    }

    override fun setupViews() {
        super.setupViews()
        setupDrawer()
    }

    override fun sendSpecificActivityAnalytics() {
        // Both properties are copied into locals so the null check below smart-casts them.
        val meta: Meta? = meta
        val referrerUri: Uri? = referrerUri
        // A campaign is sent only when both a referrer and meta exist; for example, analytics_cat
        // "news" gives screen name "/news".
        if (referrerUri != null && meta != null) {
            analyticsService.sendCampaign(
                screenName = "/${meta.analytics_cat.orEmpty()}",
                referrerUrl = referrerUri.toString()
            )
        }

        // Milliseconds elapsed since the analytics service's start time.
        val time = System.currentTimeMillis() - analyticsService.startTime
        // The flag is cleared before sending, so only the first call after it is set reports the
        // initial timing and every later call reports open.
        if (SharedPrefsUtils.isInitialEvent()) {
            SharedPrefsUtils.setInitialEvent(false)
            analyticsService.sendTiming(AppConstants.CATEGORY_BOOTING_EVENT, time, AppConstants.TIMING_NAME_INITIAL)
        } else {
            analyticsService.sendTiming(AppConstants.CATEGORY_BOOTING_EVENT, time, AppConstants.TIMING_NAME_OPEN)
        }
    }
}

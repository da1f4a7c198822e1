/*
 * Provides the shared screen behaviour for feed activities, where subclasses supply the layout,
 * the list, loading and error views, and a feed type. onCreate builds the appbar, records the feed
 * type for crash reports and gets a FeedViewModel keyed by that feed type. It then wires the list,
 * the adapter and the adhesion ad and registers observers, and only then starts the view model
 * with the location getter and the initial Meta. From there the view model drives the screen
 * through the observed streams that renderView, onFeedListChanged and onMetaChanged consume.
 * Location permission and location-settings resolution return through stored callbacks and
 * onActivityResult.
 */
package com.torneren.android.app.feed

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.common.api.ResolvableApiException
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.elnefen.android.hub.waitUntilIsFalse
import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG as HUB_LOG_TAG
import com.elnefen.android.hub.androidutils.permissions.hasLocationPermissions
import com.elnefen.magnumapi.network.model.data.Meta
import com.torneren.android.app.R
import com.torneren.android.app.ads_analytics.MobileAdhesionAdListener
import com.torneren.android.app.application.AppConstants
import com.torneren.android.app.drawer.MainDrawerActivity
import com.torneren.android.app.feed.views.utilitymap.UtilityMapActivity
import com.torneren.android.app.feed.views.utilitymap.UtilityMapViewHolder
import com.torneren.android.app.feed.views.utilitymap.UtilityMapViewModel
import com.torneren.android.app.feed.views.utilitymap.model.UtilityMapState
import com.torneren.android.app.utils.AdViewCache
import com.torneren.android.app.utils.ViewCache
import com.torneren.android.app.utils.doOnChange
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.app.utils.kotlinextensions.setVisible
import com.torneren.android.app.utils.location.AddressResolverImpl
import com.torneren.android.app.utils.location.FeedActivityLocationGetter
import com.torneren.android.app.utils.location.LocationGetter
import com.torneren.android.app.utils.location.LocationPermissionRequester
import com.torneren.android.app.utils.location.ZipGetter
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

abstract class BaseFeedActivity : MainDrawerActivity(), LocationPermissionRequester, MobileAdhesionAdListener, ChangeLocationButtonClickListener {

    /**
     * Stays null until setupViews runs, so makeSureScrollIsEnabled does nothing before that.
     */
    private var customLayoutManager: CustomLayoutManager? = null
    /**
     * Holds the caller's callback between askForLocationPermission and
     * onLocationPermissionRequestFinished. It is cleared after one call, so each request gets at
     * most one answer.
     */
    private var onLocationPermissionResultCallback: ((Boolean) -> Unit)? = null

    override val mobileAdhesionBannerLayoutRes: Int = R.layout.frag_mobile_adhesion_ad_feed_and_detail

    open val screenTitle: String? = null

    open val swipeRefreshLayout: SwipeRefreshLayout? = null

    open val enableAppbarAlerts = true
    open val enableAppbarWeather = true

    /* Sub-classes need to implement these with their views */
    abstract fun getRecyclerView(): RecyclerView
    abstract fun getLoadingSpinnerView(): View
    abstract fun getErrorView(): View
    abstract fun getErrorTimeoutView(): View
    protected abstract fun getFeedType(): String?

    private val adViewCache: ViewCache<Int> = AdViewCache<Int>()

    /**
     * Built lazily on first use, here through locationGetter, once the activity can serve as a
     * context.
     */
    private val zipGetter by lazy {
        ZipGetter(this, AddressResolverImpl(this))
    }

    /**
     * First touched when onCreate passes it to activityInitialized, which also builds zipGetter.
     */
    private val locationGetter: LocationGetter by lazy {
        FeedActivityLocationGetter(this, zipGetter, this)
    }

    /**
     * Assigned in onCreate before setupViews. feedAdapter reads it lazily, so the adapter must not
     * be created before that assignment.
     */
    protected lateinit var feedViewModel: FeedViewModel
    private val utilityMapViewModel by viewModel<UtilityMapViewModel>()

    /**
     * First created in setupViews, after feedViewModel is set, because the view model is passed in
     * as the current-location listener.
     */
    private val feedAdapter by lazy {
        FeedListAdapter(
                activity = this,
                adViewCache = adViewCache,
                utilityMapViewModel = utilityMapViewModel,
                currentLocClickListener = feedViewModel,
                changeLocBtClickListener = this,
                navigator = navigator
        )
    }

    /**
     * A single dialog is reused for every state that carries a message, and only its text changes
     * between states.
     */
    private val progressDialog by lazy {
        ProgressDialog(this).apply {
            isIndeterminate = true
        }
    }

    protected abstract fun setContentView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs first because setupAppbar and setupViews look up views from the inflated layout.
        setContentView()

        setupAppbar(enableAppbarAlerts, enableAppbarWeather, screenTitle, shouldAppbarDropdownStartCollapsed())

        dataType = "FEED"

        // save feed type for crash reports
        FirebaseCrashlytics.getInstance().setCustomKey(
                "lastOpenedFeed",
                // let Firebase store an empty string instead of null
                getFeedType() ?: ""
        )

        // The factory receives the feed type, so each feed type's view model is built with its own
        // type.
        feedViewModel = ViewModelProviders.of(this, FeedViewModelFactory(getFeedType())).get(FeedViewModel::class.java)

        setupViews()

        setupMobileAdhesionAd("1")

        // Observers are registered before activityInitialized, so they are in place when the view
        // model starts working.
        observerViewStateChanges()

        feedViewModel.activityInitialized(locationGetter, provideInitialMeta())
    }

    /**
     * Top padding is kept only for a successfully loaded ad that is not BANNER size. A failed load
     * or a BANNER ad gets a top padding of 0.
     */
    override fun onMobileAdhesionAdFinishedLoading(success: Boolean, adContainer: ViewGroup, adView: AdManagerAdView?) {
        val topPadding = resources.getDimensionPixelSize(torneren.android.feature_common.R.dimen.feed_unit_top_ad_padding)
        val isBannerAd = adView?.adSize == AdSize.BANNER
        adContainer.setPadding(
                adContainer.paddingLeft,
                if (!success || isBannerAd) 0 else topPadding,
                adContainer.paddingRight,
                adContainer.paddingBottom
        )
    }

    override fun onResume() {
        super.onResume()
        feedViewModel.onActivityResume()
    }

    override fun onDestroy() {
        feedViewModel.onActivityDestroyed()
        // A dialog that is still showing is dismissed here so it does not outlive the activity's
        // window.
        if (progressDialog.isShowing) progressDialog.dismiss()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Code 8 is the request code passed to startResolutionForResult in the
            // exceptionToSolve observer. On RESULT_OK the current-location request is retried and
            // super is skipped. Any other result falls through to super.
            8 -> {
                if (resultCode == Activity.RESULT_OK) {
                    feedViewModel.onGetCurrentLocationClicked()
                    return
                }
            }
            UtilityMapViewHolder.OPEN_UTILITY_MAP_REQUEST_CODE -> {
                // The safe cast leaves the result null when extras are missing or hold another
                // type, and in that case the map state is left unchanged.
                val result = data?.extras?.getSerializable(UtilityMapActivity.EXTRA_UTILITY_MAP) as? UtilityMapState

                result?.let {
                    utilityMapViewModel.updateState(it)
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Only "news-team" and "weather" start collapsed, so a null feed type gives false.
     */
    private fun shouldAppbarDropdownStartCollapsed(): Boolean =
            getFeedType() in listOf("news-team", "weather")

    override fun onBackPressed() {
        super.onBackPressed()
        // The activity is finished explicitly after the default back handling.
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) { // intercept action bar back-arrow click
            // The activity finishes on the up arrow, but super's result is still returned.
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun askForLocationPermission(onResult: (Boolean) -> Unit) {
        onLocationPermissionResultCallback = onResult
        askForLocationPermissionsWithRationaleIfNeeded(REQUEST_CALL_DISCLAIMER_ACTIVITY_FOR_GENERIC, false)
    }

    override fun onLocationPermissionRequestFinished(requestCode: Int) {
        // The answer comes from the current permission state, not from the request code, so a
        // grant made by any path counts.
        val permissionGranted = hasLocationPermissions(this)
        onLocationPermissionResultCallback?.invoke(permissionGranted)
        onLocationPermissionResultCallback = null
    }

    protected open fun setupViews() {
        customLayoutManager = CustomLayoutManager(this)

        with(getRecyclerView()) {
            layoutManager = customLayoutManager
            itemAnimator = null // disable item change animations on view updates
            adapter = feedAdapter
        }

        // Refresh when triggered by pull-to-refresh
        swipeRefreshLayout?.setOnRefreshListener {
            // The view model decides what to reload, and the spinner state comes back through
            // renderView.
            feedViewModel.onRefreshTriggered()
        }

        getErrorTimeoutView().setOnClickListener { feedViewModel.onErrorMessageClicked() }
        getErrorView().setOnClickListener { feedViewModel.onErrorMessageClicked() }
    }

    protected open fun renderView(viewState: ViewState) {
        Timber.tag(LOG_TAG)
        Timber.v("renderView with state: $viewState")
        // Each view's visibility follows its own flag, so the view state controls which
        // combination of them is shown.
        getRecyclerView().setVisible(viewState.showFeed)
        getLoadingSpinnerView().setVisible(viewState.showLoadingFeed)
        getErrorView().setVisible(viewState.showGenericError)
        getErrorTimeoutView().setVisible(viewState.showTimeoutError)
        swipeRefreshLayout?.isRefreshing = viewState.showRefreshing

        val dialogMessageId = viewState.dialogMessageId
        // Both null and 0 mean no dialog. For example, a dialogMessageId of 0 dismisses a showing
        // dialog, while a nonzero resource ID replaces its text and shows it.
        if (dialogMessageId != null && dialogMessageId != 0) {
            progressDialog.run {
                setMessage(getString(dialogMessageId))
                show()
            }
        } else if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
    }

    private fun observerViewStateChanges() {

        doOnChange(feedViewModel.viewState, ::renderView)

        doOnChange(feedViewModel.alertMessageId) { alertMessageId ->
            if (alertMessageId!! > 0) {
                showHtvToast(alertMessageId)
            }
        }

        doOnChange(feedViewModel.exceptionToSolve) { serviceException ->
            val exception = serviceException?.cause
            // Only a cause that Play services can resolve opens the system resolution UI, and any
            // other exception is ignored here. The outcome comes back through onActivityResult
            // with code 8.
            if (exception is ResolvableApiException) {
                exception.startResolutionForResult(this, 8)
            }
        }

        doOnChange(feedViewModel.feedRenderingData, ::onFeedListChanged)
        doOnChange(feedViewModel.meta, ::onMetaChanged)
        // Utility map updates go straight to the adapter, without going through the feed view
        // model.
        doOnChange(utilityMapViewModel.onItemUpdatedEvent, feedAdapter::onUtilityMapInfoUpdated)
    }

    protected open fun onFeedListChanged(feedRenderData: FeedViewModel.FeedRenderData) {
        // Scrolling is turned back on each time new feed data arrives, before the adapter gets
        // that data.
        makeSureScrollIsEnabled()
        feedAdapter.setFeedRenderingData(feedRenderData)
    }

    private fun makeSureScrollIsEnabled() {
        customLayoutManager?.setScrollEnabled(true)
    }

    protected open fun provideInitialMeta(): Meta? = null
    internal fun onMetaChanged(newMeta: Meta?) {
        Timber.tag(HUB_LOG_TAG)
        Timber.d("onMetaChanged")
        // The meta is stored first so the analytics that run afterwards can use the new value.
        meta = newMeta

        dispatchAnalyticsWhenActivityIsResumed()
    }

    /**
     * Waits (up to 2 seconds) until the activity is no longer paused, then sends the screen analytics.
     */
    private fun dispatchAnalyticsWhenActivityIsResumed() {
        launch {
            waitUntilIsFalse(
                    timeout = 2000L,
                    predicate = { isPaused }
            )

            sendScreenViewAnalytics()

            // Screen-view analytics are sent before the subclass's own analytics.
            sendSpecificActivityAnalytics()
        }
    }

    /**
     * subclasses override this
     */
    protected open fun sendSpecificActivityAnalytics() {}

    /**
     * Ad tag from the intent, or null if it is missing or empty
     */
    protected fun getAdTagFromIntent() = intent.getStringExtra(AppConstants.BUNDLE_ARG_AD_TAG)
        .let {
            // Null and "" are both returned as null, so an empty extra counts as no ad tag.
            if (it.isNullOrEmpty()) {
                null
            } else {
                it
            }
        }

    override fun onChangeLocationClick() {
        // Opens location search. The new location is not handled here.
        navigator.startSearchLocationActivity(this)
    }
}

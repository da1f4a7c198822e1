/*
 * Decides when to reload the feed for a zip code and publishes the result as LiveData for the
 * screen. Control enters from activity resume, the location button callback, refresh, or tapping
 * an error message. Resume and location go through an outdated check first; refresh and the error
 * tap skip it. loadFeed then calls feedLoader on the UI dispatcher and sends a Success to
 * flattening, map tagging and display, and a Failure to an error UI chosen by exception type.
 * lastFeedLoad, currentShowingZip and locationGetter are the state these paths share.
 */
package com.torneren.android.app.feed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.elnefen.magnumapi.network.Failure
import com.elnefen.magnumapi.network.Success
import com.elnefen.magnumapi.network.dewy.FullWeather
import com.elnefen.magnumapi.network.exception.ApiTimeoutException
import com.elnefen.magnumapi.network.exception.DewyApiException
import com.elnefen.magnumapi.network.model.config.ViciniConfig
import com.elnefen.magnumapi.network.model.data.Meta
import com.elnefen.magnumapi.network.model.unit.FeedUnit
import com.elnefen.magnumapi.network.model.unit.UtilityMapUnit
import com.torneren.android.app.application.AppConstants
import com.torneren.android.app.application.HTVViewModel
import com.torneren.android.app.data.IHeaderLoader
import com.torneren.android.app.feed.views.utilitymap.GetViciniConfig
import com.torneren.android.app.feed.views.utilitymap.mapper.MapIconCategoryMapper
import com.torneren.android.app.feed.views.utilitymap.marker.MapMarkerBitmapStore
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.app.utils.DataUtils
import com.torneren.android.app.utils.SingleLiveEvent
import com.torneren.android.app.utils.kotlinextensions.waitUntilIsFalse
import com.torneren.android.app.utils.location.ActiveZipTracker
import com.torneren.android.app.utils.location.LocationError
import com.torneren.android.app.utils.location.getErrorMessageResId
import com.torneren.android.app.utils.location.LocationGetter
import torneren.android.feature_common.R
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

class FeedViewModel(
    dispatchers: CoroutineDispatcherProvider,
    private val feedLoader: FeedLoader,
    private val headerLoader: IHeaderLoader,
    private val getViciniConfig: GetViciniConfig
) : HTVViewModel(dispatchers), GetCurrentLocationButtonClickListener {

    /**
     * The helper gets this view model's coroutine scope combined with the UI dispatcher.
     */
    val viewStateHelper: FeedViewStateHelper = FeedViewStateHelper(this + dispatchers.ui)

    val viewState: LiveData<ViewState> = viewStateHelper.viewState
    val alertMessageId: SingleLiveEvent<Int> = viewStateHelper.alertMessageId
    val exceptionToSolve: SingleLiveEvent<Throwable> = viewStateHelper.exceptionToSolve
    val feedRenderingData = MutableLiveData<FeedRenderData>()
    val meta = MutableLiveData<Meta>()

    /**
     * Starts at 0, so the first age check always sees the data as old and loads.
     */
    private var lastFeedLoad = 0L
    private var locationGetter: LocationGetter? = null

    /**
     * Set before the load starts, not after it succeeds, so a failed load for a new zip is retried
     * only once the data is old by age.
     */
    private var currentShowingZip: String? = null

    init {
        // Observers get an empty list and null weather before the first load.
        feedRenderingData.value = FeedRenderData(emptyList(), null)
    }

    override fun onGetCurrentLocationClicked() {
        // Does nothing while locationGetter is null, that is before activityInitialized or after
        // onActivityDestroyed.
        locationGetter?.requestCurrentLocation(locationGetterCallback)
    }

    fun onActivityResume() {
        launch {
            // Holds the reload while the tracker still expects a zip update, with a 10000 ms limit
            // passed to waitUntilIsFalse.
            waitUntilIsFalse(10_000L) {
                ActiveZipTracker.shouldWaitForCurrentZipUpdate
            }
            reloadFeedIfInfoIsOutdated(ActiveZipTracker.activeZip, true)
        }
    }

    fun onActivityDestroyed() {
        locationGetter = null
    }

    private val locationGetterCallback: LocationGetter.Callback =
        object : LocationGetter.Callback {
            override fun onStartedFetchingLocation() {
                viewStateHelper.showDialog(R.string.loc_dialog_message)
            }

            override fun onLocationSuccess(zip: String) {
                viewStateHelper.hideDialog()
                ActiveZipTracker.onUserGotZipViaLocationButton(zip)
                // Loads only if the zip differs or the data is old, so a recently shown zip just
                // closes the dialog.
                reloadFeedIfInfoIsOutdated(zip, showLoadingDialog = true)
            }

            override fun onLocationFail(errorType: LocationError, error: Throwable?) {
                viewStateHelper.hideDialog()
                viewStateHelper.showAlert(errorType.getErrorMessageResId())

                if (error != null) {
                    // The alert is always shown, and settings resolution is tried only when an
                    // error object came with it.
                    viewStateHelper.trySolvingIncorrectLocationSetting(error)
                }
            }
        }

    private fun reloadFeedIfInfoIsOutdated(
        zip: String?,
        showLoadingLayout: Boolean = false,
        showLoadingDialog: Boolean = false
    ) {
        // Example: showing zip A loaded two minutes ago with A requested means no reload; a valid
        // zip B, or A after the refresh interval, reloads and records the zip.
        if (isFeedDataOutdated(zip)) {
            currentShowingZip = zip
            ActiveZipTracker.setFollowMeZip(zip)
            loadFeed(zip, showLoadingLayout, showLoadingDialog)
        }
    }

    private fun isFeedDataOutdated(zip: String?): Boolean =
        isZipValidAndDifferentThanCurrent(zip) || isFeedDataOld()

    // Feed data counts as old five minutes after the last load
    private fun isFeedDataOld(): Boolean =
        System.currentTimeMillis() - lastFeedLoad >= AppConstants.FEED_REFRESH_INTERVAL

    private fun isZipValidAndDifferentThanCurrent(zip: String?) : Boolean =
        zip != currentShowingZip && DataUtils.isZipValid(zip)

    private fun loadFeed(
        zip: String? = null,
        showLoadingLayout: Boolean = false,
        showLoadingDialog: Boolean = false
    ) {
        launch(dispatchers.ui) {
            if (showLoadingLayout) {
                viewStateHelper.showLoadingFeed()
            }

            if (showLoadingDialog) {
                viewStateHelper.showDialog(R.string.loc_dialog_getting_data_message)
            }

            val params = hashMapOf<String, String>()
            // With a null zip the loader gets empty params.
            zip?.let {
                params["zip"] = it
            }
            when (val result = feedLoader.loadFeed(params)) {
                is Success -> {
                    onLoadedFeed(result.data)
                }
                is Failure -> {
                    onFeedFailedToLoad(result.error)
                }
            }
        }
    }

    private fun onLoadedFeed(data: FeedAndWeatherData) {
        val updatedData = doAdditionalProcessingForFeedData(data)
        displayFeedOnUI(updatedData)
    }

    /**
     * Only units change, replaced by the flattened list, and apply tags the map units before that
     * list is stored.
     */
    private fun doAdditionalProcessingForFeedData(data: FeedAndWeatherData): FeedAndWeatherData =
        data.copy(
            feedData = data.feedData.copy(
                units = DataUtils.flattenSections(data.feedData.units).apply {
                    processUtilityMapUnits(this)
                }
            )
        )

    private fun processUtilityMapUnits(feedItems: List<FeedUnit>) {
        // Tagging and precaching happen only when a config is available.
        getViciniConfig.execute()?.let {
            val utilityMapsFeedItems = feedItems.filterIsInstance<UtilityMapUnit>()
            val currentTimeMillis = System.currentTimeMillis()
            // Example: at time 5000 with two map units, the tags are "5000-0" and "5000-1", so
            // each load gives fresh tags.
            utilityMapsFeedItems.forEachIndexed { index, mapFeedItem ->
                mapFeedItem.tag = "$currentTimeMillis-$index"
            }
            precacheUtilityMapBitmaps(it)
        }
    }

    private fun precacheUtilityMapBitmaps(viciniConfig: ViciniConfig) {
        // Runs in its own coroutine, so display does not wait for bitmaps.
        launch(dispatchers.ui) {
            val categories = MapIconCategoryMapper().map(viciniConfig.categories)
            MapMarkerBitmapStore.sharedInstance.preCacheAllResources(categories)
        }
    }

    private fun displayFeedOnUI(data: FeedAndWeatherData) {
        viewStateHelper.hideDialog()
        // Set only on success, so after a failure the next resume finds the data old and retries.
        lastFeedLoad = System.currentTimeMillis()
        viewStateHelper.showNormalFeedState()
        feedRenderingData.value = FeedRenderData(data.feedData.units, data.weatherData)
        // A meta with a concrete ad_cat, for example one passed to activityInitialized, is kept
        // and not overwritten by feed meta.
        if (data.feedData.meta != null
            && shouldReplaceCurrentMeta(meta.value)
        ) {
            meta.value = data.feedData.meta
        }
        headerLoader.triggerUpdate()
    }

    private fun onFeedFailedToLoad(exception: Exception) {
        viewStateHelper.hideDialog()
        // Only a timeout and the API exception get their own UI, and every other exception gets
        // the generic error.
        when (exception) {
            is ApiTimeoutException -> {
                viewStateHelper.showTimeoutErrorUI()
            }
            is DewyApiException -> {
                viewStateHelper.showAlert(R.string.loc_dialog_getting_data_failed_message)
            }
            else -> {
                viewStateHelper.showGenericErrorUI()
            }
        }
    }

    /**
     * Returns False if the meta passed in has an "ad_cat" value
     * that is neither empty nor "inherit".
     */
    fun shouldReplaceCurrentMeta(currentMeta: Meta?): Boolean {
        // Example: ad_cat null or "" gives true, and so does the inherit value.
        return currentMeta == null || currentMeta.ad_cat.isNullOrEmpty() || currentMeta.ad_cat == AppConstants.AD_TAG_INHERIT
    }

    fun onRefreshTriggered() {
        // Bypasses the outdated check and loads with no zip, leaving currentShowingZip unchanged.
        loadFeed()
    }

    fun onErrorMessageClicked() {
        // Same as refresh, but shows the full loading layout first.
        loadFeed(showLoadingLayout = true)
    }

    fun activityInitialized(locGetter: LocationGetter, activityMeta: Meta?) {
        // Must run before the location button can fetch anything, and meta is set only when the
        // activity supplied one.
        locationGetter = locGetter
        if (activityMeta != null) {
            meta.value = activityMeta
        }
    }

    data class FeedRenderData(val units: List<FeedUnit>, val weatherData: FullWeather.BodyResponse?)
}

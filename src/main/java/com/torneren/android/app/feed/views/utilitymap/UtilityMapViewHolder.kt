/*
 * Shows a feed card, or a fullscreen screen, holding a Google map of utility items with markers
 * and a swipeable card carousel, plus filters, a search-here button and a location button.
 * setupViewHolder must run first: it stores the state and activity that almost every other method
 * reads, then either redraws content or builds the map. Pin taps, carousel swipes and camera moves
 * feed each other: a pin selects a card, a selected card moves the camera, and a settled camera
 * updates the search button, the too-far message and the stored state. The MapView lifecycle is
 * driven by hand, created on bind and destroyed on recycle, with camera and selection saved into
 * the state in between.
 */
package com.torneren.android.app.feed.views.utilitymap

import android.app.Activity
import android.location.Location
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.elnefen.android.hub.androidutils.miscellaneous.setVisible
import com.elnefen.android.hub.androidutils.permissions.hasLocationPermissions
import com.elnefen.android.hub.waitUntilNotNull
import com.elnefen.magnumapi.network.model.config.ViciniConfig
import com.elnefen.magnumapi.network.model.data.GeoPoint
import com.torneren.android.app.ads_analytics.AnalyticsInfo
import com.torneren.android.app.ads_analytics.IAnalyticsService
import com.torneren.android.app.application.AppConstants
import com.torneren.android.app.application.Application
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.application.permissions.PermissionsActivity
import com.torneren.android.app.databinding.UnitUtilityMapBinding
import com.torneren.android.app.feed.CustomLayoutManager
import com.torneren.android.app.feed.views.utilitymap.carousel.CarouselController
import com.torneren.android.app.feed.views.utilitymap.carousel.CarouselHelper
import com.torneren.android.app.feed.views.utilitymap.carousel.CarouselInteractionListener
import com.torneren.android.app.feed.views.utilitymap.carousel.ShareCarouselItem
import com.torneren.android.app.feed.views.utilitymap.marker.MapMarkerBitmapStore
import com.torneren.android.app.feed.views.utilitymap.marker.MapMarkersHelper
import com.torneren.android.app.feed.views.utilitymap.model.UtilityMapItem
import com.torneren.android.app.feed.views.utilitymap.model.UtilityMapState
import com.torneren.android.app.feed.views.utilitymap.permission.UtilityMapLocationPermissionHandler
import com.torneren.android.app.utils.INavigator
import com.torneren.android.app.utils.Navigator
import com.torneren.android.app.utils.ViewUtils
import com.torneren.android.app.utils.display.getDisplayDimensions
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import torneren.android.feature_common.R
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 * Acts as the coroutine scope for marker drawing, timers and sharing, and as the carousel's
 * listener for selection, click and share callbacks.
 */
class UtilityMapViewHolder(
    private val binding: UnitUtilityMapBinding,
    private val utilityMapViewModel: UtilityMapViewModel,
    private val layoutManager: CustomLayoutManager?,
    mapMarkerStore: MapMarkerBitmapStore
) : RecyclerView.ViewHolder(binding.root),
    CoroutineScope,
    CarouselInteractionListener,
    KoinComponent {

    // A new supervisor job is created on every access
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + SupervisorJob()

    /**
     * Assigned only in setupViewHolder and replaced by captured copies on camera idle, expand and
     * recycle; any read before the first bind throws.
     */
    private lateinit var currentMapState: UtilityMapState
    /**
     * Set by setupViewHolder; click listeners, analytics and the lazy permission handler all read
     * it, so they must not run before a bind.
     */
    lateinit var activity: HTVActivity
    /**
     * Stays null until getMapAsync delivers the map and is reset on destroy, so every map call
     * goes through a null check and becomes a no-op meanwhile.
     */
    private var googleMap: GoogleMap? = null

    private val navigator: INavigator by inject()
    private val shareCarouselItem: ShareCarouselItem by inject()
    private val getViciniConfig: GetViciniConfig by inject()
    private val analytics: IAnalyticsService by inject()

    private var mapView: MapView? = null
    /**
     * Set as soon as the MapView is created, before the async map arrives; it decides whether a
     * later setup reuses the map or builds a new one.
     */
    private var initializedMap = false
    private var drawMarkersJob: Job? = null
    /**
     * Marks the next carousel selection as caused by a pin tap, so onCarouselItemSelected sends
     * the scroll-cards event once and then clears it.
     */
    private var isScrollFromMapClick = false
    /**
     * Asks the camera idle listener to refit the zoom to all items after a pending move to the
     * default station finishes.
     */
    private var shouldUpdateZoomWhenMapStopMoving = false
    private var viciniConfig: ViciniConfig? = null
    /**
     * Read by setupMap, setupButtons and handleCameraLocation, so it must be set before
     * setupViewHolder to get the fullscreen layout and restored camera.
     */
    var isFullscreen = false

    private val mapMarkersHelper = MapMarkersHelper(mapMarkerStore)
    private val mapCarouselHelper = CarouselHelper(this)
    /**
     * The same object as mapCarouselHelper, seen only through the narrower controller interface
     * used for selecting items.
     */
    private val carouselController: CarouselController = mapCarouselHelper
    /**
     * True during the first second after new carousel items are set, so the selections that
     * setItems triggers do not move the camera.
     */
    private var ignoreFirstSelections = false
    /**
     * Lazy because activity is not yet assigned at construction; the cast throws if the bound
     * activity is not a PermissionsActivity.
     */
    private val locationPermissionHandler: UtilityMapLocationPermissionHandler by lazy {
        UtilityMapLocationPermissionHandler(
            activity = activity as PermissionsActivity,
            utilityMapViewHolder = this@UtilityMapViewHolder,
            coroutineContext = this.coroutineContext
        )
    }

    /**
     * The listeners read activity and currentMapState only when clicked, so registering them here,
     * before any bind, is fine as long as no click arrives earlier.
     */
    init {
        mapCarouselHelper.setupViewPager(binding.utilityMapCarousel)
        setupClickListeners()
    }

    /**
     * A bind with isUpdatingContent only redraws markers and moves the camera on the existing map,
     * then clears the flag so the next bind does a full setup; otherwise it sizes the map, sets
     * buttons and filters, and creates or reuses the map. The carousel is reset in both cases.
     */
    fun setupViewHolder(mapState: UtilityMapState, htvActivity: HTVActivity) {
        Timber.tag(LOG_TAG)
        Timber.d("setupViewHolder. mapItems.size: ${mapState.mapItems.size}")
        currentMapState = mapState
        activity = htvActivity
        // The config supplies the default station location and radius that every distance check
        // and the too-far message depend on.
        viciniConfig = getViciniConfig.execute()
        if (currentMapState.isUpdatingContent) {
            updateContent()
            currentMapState.isUpdatingContent = false
        } else {
            setupMap()
            setupButtons()
            setupFilters()
        }
        setupCarouselWithoutSelection()
    }

    /**
     * For example, with showDefaultLocation set the camera jumps to the station, a timed too-far
     * message shows, and the idle listener later refits the zoom around the center; otherwise the
     * zoom is fitted right away.
     */
    private fun updateContent() {
        drawMarkers()
        if (currentMapState.showDefaultLocation) {
            shouldUpdateZoomWhenMapStopMoving = true
            moveMapToDefaultStationLocation(true)
            showStationTooFarMessageWithTimer()
        } else {
            changeZoomToFitAllItems()
        }
    }

    private fun setupClickListeners() {
        binding.utilityMapCollapseButton.setOnClickListener {
            activity.finish()
        }
        binding.utilityMapLocationButton.setOnClickListener {
            onUtilityMapLocationButtonClick()
        }
        binding.utilityMapFilterButton.setOnClickListener {
            toggleFilterOverlayVisibility(true)
        }
        binding.utilityMapFilterLayout.setOnCloseButtonClickListener {
            toggleFilterOverlayVisibility(false)
        }
        binding.utilityMapFilterLayout.setOnApplyFiltersClickListener {
            applyFilters()
        }
        binding.utilityMapFilterLayout.setOnResetFiltersClickListener {
            resetFilters()
        }
        binding.utilityMapExpandButton.setOnClickListener {
            // The state is captured first so the expanded screen opens on the same camera center,
            // zoom and selected card.
            currentMapState = captureCurrentState()
            Navigator.startUtilityMapActivity(
                activity,
                currentMapState,
                OPEN_UTILITY_MAP_REQUEST_CODE
            )
        }
        // Requests data for the current state as a content update; the button hides at once so it
        // cannot be pressed twice for the same view.
        binding.searchButton.setOnClickListener {
            utilityMapViewModel.fetchNewInfoForState(
                mapState = currentMapState,
                isUpdatingContent = true
            )
            binding.searchButton.isVisible = false
        }
    }

    private fun setupFilters() {
        binding.utilityMapFilterLayout.setItems(currentMapState.categories)
    }

    /**
     * Showing the overlay hides the whole map content from accessibility services and moves their
     * focus to the filter title; hiding it gives focus back to the filter button.
     */
    private fun toggleFilterOverlayVisibility(showFilters: Boolean) {
        binding.utilityMapFilterLayout.setVisible(showFilters)
        binding.utilityMapContentLayout.importantForAccessibility = if (showFilters) {
            View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        } else {
            View.IMPORTANT_FOR_ACCESSIBILITY_YES
        }
        val focusView = if (showFilters) {
            binding.utilityMapFilterLayout.title
        } else {
            binding.utilityMapFilterButton
        }
        // Posted so the focus event is sent after the visibility change has been laid out.
        focusView.post {
            focusView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }
    }

    /**
     * Only restores each category's starting check mark and redraws the list; nothing is saved or
     * fetched until the filters are applied.
     */
    private fun resetFilters() {
        currentMapState.categories.forEach {
            it.checked = it.shouldStartChecked
        }
        binding.utilityMapFilterLayout.refresh()
    }

    /**
     * Closes the overlay, saves the chosen categories, then requests new data for the current
     * state as a content update.
     */
    private fun applyFilters() {
        toggleFilterOverlayVisibility(false)
        utilityMapViewModel.saveFiltersPreferences(currentMapState.categories)
        utilityMapViewModel.fetchNewInfoForState(
            mapState = currentMapState,
            isUpdatingContent = true
        )
    }

    private fun setupMap() {
        // Fullscreen uses the whole display height; the feed card uses a fixed fraction of it.
        val percentOfHeight = if (isFullscreen) {
            1f
        } else {
            PERCENTAGE_OF_SCREEN_HEIGHT_ON_FEED
        }
        setMapHeight(activity, percentOfHeight)
        setupMapDecorations()
        initializeMapView(activity)
    }

    /**
     * For example, a 2000 px tall display at 0.625 gives a 1250 px map; requestLayout makes the
     * new height take effect.
     */
    private fun setMapHeight(activity: Activity, percentage: Float) {
        val heightPixels = activity.getDisplayDimensions().height
        val heightForMap = (heightPixels * percentage).toInt()
        binding.utilityMapHolder.layoutParams.height = heightForMap
        binding.utilityMapHolder.requestLayout()
    }

    /**
     * The shadows and bottom padding belong only to the feed card, so fullscreen removes them.
     */
    private fun setupMapDecorations() {
        binding.mapShadowAbove.setVisible(!isFullscreen)
        binding.mapShadowBelow.setVisible(!isFullscreen)
        val bottomPadding = if (isFullscreen) {
            0
        } else {
            itemView.context.resources.getDimensionPixelSize(R.dimen.utility_map_bottom_padding)
        }
        itemView.setPadding(itemView.paddingLeft, itemView.paddingTop, itemView.paddingRight, bottomPadding)
    }

    /**
     * On the first call a MapView is created and driven through create, start and resume by hand,
     * and the markers, location layer and camera listeners are added once the map arrives
     * asynchronously; later calls reuse it and add them again at once.
     */
    private fun initializeMapView(activity: Activity) {
        if (initializedMap) {
            initializeMapAdditions()
        } else {
            createMapView(activity)
            MapsInitializer.initialize(activity)
            mapView?.let {
                it.onCreate(null)
                it.onStart()
                it.onResume()
                it.getMapAsync { map ->
                    googleMap = map
                    initializeMapAdditions()
                }
                // Set before the async map is ready, so a second setup in that window calls
                // initializeMapAdditions while googleMap is still null and its map calls do
                // nothing.
                initializedMap = true
            }
        }
    }

    private fun initializeMapAdditions() {
        drawMarkers()
        enableShowUserLocation()
        handleCameraLocation()
        mapCameraLocationChangeListener()
    }

    private fun createMapView(activity: Activity) {
        mapView = MapView(activity)
        binding.utilityMapHolder.addView(mapView)
    }

    /**
     * Returns silently when the map is not ready yet; any draw still running is cancelled first,
     * so only the latest item list gets drawn.
     */
    private fun drawMarkers() {
        val googleMap = googleMap ?: return
        drawMarkersJob?.cancel()
        drawMarkersJob = launch {
            val mapItems = currentMapState.mapItems
            mapMarkersHelper.drawMarkers(
                mapItems,
                googleMap,
                ::onMapItemClicked
            )
        }
    }

    /**
     * Shows the user's position on the map but turns off the map's own location button, since the
     * card has its own.
     */
    fun enableShowUserLocation() {
        if (hasLocationPermissions(activity)) {
            googleMap?.isMyLocationEnabled = true
            googleMap?.uiSettings?.isMyLocationButtonEnabled = false
        }
    }

    /**
     * Fullscreen restores the camera saved in the state; the feed card computes a new position
     * from the user and the station.
     */
    private fun handleCameraLocation() {
        if (isFullscreen) {
            showPreviousLocation()
        } else {
            showNewLocation(false)
        }
    }

    private fun mapCameraLocationChangeListener() {
        setCameraMoveStartedListener()
        setCameraIdleListener()
    }

    /**
     * Any camera move locks the feed's scrolling so dragging the map does not scroll the list; it
     * also marks the camera as no longer at the user and lets the search button show later.
     */
    private fun setCameraMoveStartedListener() {
        googleMap?.setOnCameraMoveStartedListener {
            setRecyclerViewScroll(false)
            currentMapState.isCameraAtUserLocation = false
            currentMapState.showSearchButton = true
            changeLocationButtonToDefaultColor()
        }
    }

    /**
     * When the camera settles, feed scrolling is unlocked, a pending zoom fit runs, the search
     * button or the too-far message is updated, and the camera is saved into the state.
     */
    private fun setCameraIdleListener() {
        googleMap?.setOnCameraIdleListener {
            setRecyclerViewScroll(true)
            if (shouldUpdateZoomWhenMapStopMoving) {
                changeZoomToFitAllItems()
            }
            checkCameraDistanceFromStationLocation()
            currentMapState = captureCurrentState()
        }
    }

    private fun setRecyclerViewScroll(isEnabled: Boolean) {
        layoutManager?.apply {
            setScrollEnabled(isEnabled)
        }
    }

    private fun changeLocationButtonToDefaultColor() {
        binding.utilityMapLocationButton.setIconResource(com.torneren.android.app.R.drawable.ic_location)
    }

    /**
     * Does nothing when no center was saved; otherwise it jumps, without animation, either to the
     * user or to the saved center and zoom.
     */
    private fun showPreviousLocation() {
        currentMapState.mapCenter?.let {
            if (currentMapState.isCameraAtUserLocation) moveCameraToUserLocation(false)
            else moveCameraTo(
                position = it,
                zoom = currentMapState.zoom ?: DEFAULT_ZOOM,
                animate = false
            )
        }
    }

    /**
     * Without location permission the camera goes to the default station; with it, it goes to the
     * user if in range. The search button is kept hidden for this programmatic move.
     */
    fun showNewLocation(showMessageIfUserIsTooFar: Boolean) {
        if (hasLocationPermissions(activity)) {
            checkUserDistanceFromDefaultStationLocation(
                showMessageIfUserIsTooFar = showMessageIfUserIsTooFar,
                animateMovement = false
            )
        } else {
            moveMapToDefaultStationLocation(false)
        }
        currentMapState.showSearchButton = false
    }

    /**
     * Does nothing when the user location or the default location is unknown. Distances are in
     * meters; with no radius the comparison against 0 always fails, so the user counts as out of
     * range.
     */
    private fun checkUserDistanceFromDefaultStationLocation(
        showMessageIfUserIsTooFar: Boolean,
        animateMovement: Boolean
    ) {
        getUserCurrentLocation()?.let { userLocation ->
            viciniConfig?.default_location?.let { defaultLocation ->
                if (userLocation.distanceTo(getStationLocation(defaultLocation)) < (viciniConfig?.radius ?: 0)) {
                    moveCameraToUserLocation(animateMovement)
                } else {
                    userIsOutOfStationRange(animateMovement, showMessageIfUserIsTooFar)
                }
            }
        }
    }

    /**
     * Out of range, the camera shows the station, and the location button is hidden and disabled
     * in the state so later setups keep it hidden.
     */
    private fun userIsOutOfStationRange(animateMovement: Boolean,
                                        showMessageIfUserIsTooFar: Boolean) {
        moveMapToDefaultStationLocation(animateMovement)
        binding.utilityMapLocationButton.isVisible = false
        currentMapState.isLocationButtonEnabled = false
        if (showMessageIfUserIsTooFar) showStationTooFarMessageWithTimer()
    }

    private fun moveMapToDefaultStationLocation(animate: Boolean) {
        viciniConfig?.default_location?.let {
            moveCameraTo(
                position = it,
                zoom = currentMapState.zoom ?: DEFAULT_ZOOM,
                animate = animate
            )
        }
    }

    /**
     * Uses the default zoom, not the saved one, and does nothing without a known location; on
     * success the button gets its active icon and the state records the camera at the user.
     */
    private fun moveCameraToUserLocation(animate: Boolean) {
        getUserCurrentLocation()?.let {
            moveCameraTo(
                position = GeoPoint(it.latitude, it.longitude),
                animate = animate
            )
            binding.utilityMapLocationButton.setIconResource(com.torneren.android.app.R.drawable.ic_location_on)
            currentMapState.isCameraAtUserLocation = true
        }
    }

    private fun onMapItemClicked(item: UtilityMapItem) {
        isScrollFromMapClick = true
        sendMapPinClickedEvent(item.title, item.contentId.toString())
        carouselController.selectItem(item)
    }

    /**
     * A selection moves the camera, with animation, to the card's item and keeps the search button
     * hidden for that move; during the ignore window nothing happens and the pin-tap flag stays
     * set.
     */
    override fun onCarouselItemSelected(item: UtilityMapItem) {
        if (!ignoreFirstSelections) {
            if (isScrollFromMapClick) sendScrollCardsEvent(item.contentId.toString())
            isScrollFromMapClick = false
            moveCameraTo(item.location, currentMapState.zoom ?: DEFAULT_ZOOM, true)
            currentMapState.showSearchButton = false
        }
    }

    /**
     * Items marked developing cannot be opened or shared.
     */
    override fun onCarouselItemClicked(item: UtilityMapItem) {
        if (item.developing) return
        sendCarouselClickedEvent(item.title, item.contentId.toString())
        navigator.startArticleDetailActivity(
            context = itemView.context,
            contentId = item.contentId,
            fetchArticleOnBackground = true
        )
    }

    override fun onCarouselItemShareClicked(item: UtilityMapItem) {
        if (item.developing) return
        launch {
            shareCarouselItem.execute(itemView.context, item)
        }
    }

    /**
     * Animates or jumps the camera to the point at the given zoom; does nothing while the map is
     * null.
     */
    private fun moveCameraTo(position: GeoPoint, zoom: Float = DEFAULT_ZOOM, animate: Boolean) {
        if (animate)
            googleMap?.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(position.latitude, position.longitude),
                    zoom
                )
            )
        else
            googleMap?.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(position.latitude, position.longitude),
                    zoom
                )
            )
    }

    private fun setupCarouselWithoutSelection() {
        // Ignore carousel selections during the first second after setting the items
        ignoreFirstSelections = true
        // Keeps the card that was selected before, if its item is still in the list; otherwise
        // null is passed and nothing is preselected.
        val itemToSelect = currentMapState.mapItems.firstOrNull {
            it.contentId == currentMapState.selectedItemContentId
        }
        mapCarouselHelper.setItems(currentMapState.mapItems, itemToSelect)

        // The flag is cleared on the holder's scope after the delay, whether or not a selection
        // happened.
        launch {
            delay(1000)
            ignoreFirstSelections = false
        }
    }

    /**
     * Expand shows only on the feed card and collapse only fullscreen; the location button follows
     * the enabled flag that an out-of-range check may have cleared.
     */
    private fun setupButtons() {
        binding.utilityMapExpandButton.setVisible(!isFullscreen)
        binding.utilityMapCollapseButton.setVisible(isFullscreen)
        binding.utilityMapLocationButton.setVisible(currentMapState.isLocationButtonEnabled)
    }

    /**
     * State is captured before the map is destroyed, because capturing reads the live camera and
     * after destruction would only return the stored values.
     */
    fun onViewRecycled() {
        Timber.tag(LOG_TAG)
        Timber.d("onViewRecycled $adapterPosition")
        currentMapState = captureCurrentState()
        destroyMap()
    }

    /**
     * Pauses, stops and destroys the MapView in reverse order of creation, detaches it, and clears
     * the flag so the next bind builds a new map.
     */
    private fun destroyMap() {
        if (initializedMap) {
            mapView?.let {
                it.onPause()
                it.onStop()
                it.onDestroy()
            }
            binding.utilityMapHolder.removeView(mapView)
            mapView = null
            googleMap = null
            initializedMap = false
        }
    }

    /**
     * Builds a copy of the state with the live camera center and zoom, falling back to stored
     * values while the map is null, and the carousel's selected item id, which may be null; it
     * does not store the copy itself.
     */
    fun captureCurrentState(): UtilityMapState {
        val target = googleMap?.cameraPosition?.target
        val mapCenter = if (target != null) {
            GeoPoint(target.latitude, target.longitude)
        } else {
            currentMapState.mapCenter
        }
        val zoom = googleMap?.cameraPosition?.zoom ?: currentMapState.zoom
        val selectedItem = mapCarouselHelper.selectedItem
        return currentMapState.copy(
            mapCenter = mapCenter,
            zoom = zoom,
            selectedItemContentId = selectedItem?.contentId
        )
    }

    /**
     * With permission, the click checks distance with animation and the too-far message; without
     * it, the first click asks for permission and later clicks, remembered in the state, offer the
     * system settings instead.
     */
    private fun onUtilityMapLocationButtonClick() {
        if (hasLocationPermissions(activity)) {
            checkUserDistanceFromDefaultStationLocation(true, true)
        } else {
            if (currentMapState.locationHasBeenAsked) {
                showPermissionDeniedDialog()
            } else {
                currentMapState.locationHasBeenAsked = true
                locationPermissionHandler.requestUserLocation()
            }
        }
    }

    private fun getUserCurrentLocation() = Application.INSTANCE.appInstanceFusedLocationHelper?.currentLocation

    private fun showPermissionDeniedDialog() {
        AlertDialog.Builder(itemView.context)
            .setTitle(R.string.utility_map_location_permission_denied_title)
            .setMessage(R.string.utility_map_location_permission_denied_message)
            .setCancelable(true)
            .setPositiveButton(R.string.utility_map_location_permission_denied_postive_btn) { _, _ ->
                Navigator.openAppSystemSettings(itemView.context)
            }
            .setNegativeButton(R.string.utility_map_location_permission_denied_negative_btn) { _, _ -> }
            .create()
            .show()
    }

    /**
     * Uses the timed message layout, separate from the one the camera idle check toggles; after
     * MESSAGE_TIMEOUT (5 seconds) it fades out on the main thread.
     */
    private fun showStationTooFarMessageWithTimer() {
        binding.stationTooFarLayoutTimer.stationTooFarTextView.text =
            itemView.context.getString(
                R.string.utility_map_station_too_far, itemView.context.getString(
                    com.torneren.android.app.R.string.api_station
                )
            )
        binding.stationTooFarLayoutTimer.root.apply {
            visibility = View.VISIBLE
        }
        launch(Dispatchers.Main) {
            delay(MESSAGE_TIMEOUT)
            ViewUtils.fadeOutAnimation(binding.stationTooFarLayoutTimer.root)
        }
    }

    /**
     * Returns early while the map or its camera target is missing. Within the station radius the
     * lasting too-far message hides and the search button follows the state; outside it the button
     * hides and the message shows.
     */
    private fun checkCameraDistanceFromStationLocation() {
        val cameraPosition = googleMap?.cameraPosition ?: return
        val latLngCameraPosition = cameraPosition.target ?: return
        viciniConfig?.default_location?.let {
            val stationLocation = getStationLocation(it)
            val cameraLocation = getCameraLocation(latLngCameraPosition)
            if (cameraLocation.distanceTo(stationLocation) < (viciniConfig?.radius ?: 0)) {
                binding.stationTooFarLayout.root.visibility = View.GONE
                binding.searchButton.setVisible(currentMapState.showSearchButton)
            } else {
                hideSearchButtonAndShowStationTooFarMessage()
            }
        }
    }

    private fun hideSearchButtonAndShowStationTooFarMessage() {
        binding.searchButton.isVisible = false
        binding.stationTooFarLayout.stationTooFarTextView.text =
            itemView.context.getString(
                R.string.utility_map_station_too_far, itemView.context.getString(
                    com.torneren.android.app.R.string.api_station
                )
            )
        binding.stationTooFarLayout.root.visibility = View.VISIBLE
    }

    /**
     * Does nothing with no items or no map. The bounds are fitted into a box narrower than the map
     * by 2.5 filter-button widths and shorter by 2 carousel heights; for example, a 1080 px wide
     * map with a 120 px button gives 780 px.
     */
    private fun changeZoomToFitAllItems() {
        val mapItems = currentMapState.mapItems
        val mapCenter = googleMap?.cameraPosition?.target
        if (mapItems.isNotEmpty() && mapCenter != null) {
            shouldUpdateZoomWhenMapStopMoving = false
            val bounds = createBounds(mapCenter, mapItems)
            val width = (binding.utilityMapHolder.measuredWidth - binding.utilityMapFilterButton.measuredWidth * 2.5).toInt()
            val height = binding.utilityMapHolder.measuredHeight - binding.utilityMapCarousel.measuredHeight * 2
            googleMap?.animateCamera(
                CameraUpdateFactory.newLatLngBounds(bounds, width, height, PADDING_BOUNDS_FOR_ZOOM),
            )
            currentMapState.showSearchButton = false
        }
    }

    /**
     * Adds each item and its mirror image through the center, so the bounds stay centered on the
     * current view; for example, center (45, 9) and item (45.2, 9.1) also add (44.8, 8.9).
     */
    private fun createBounds(mapCenter: LatLng, mapItems: List<UtilityMapItem>): LatLngBounds {
        val builder = LatLngBounds.Builder()
        builder.include(mapCenter)
        mapItems.forEach {
            builder.include(
                LatLng(
                    it.location.latitude,
                    it.location.longitude
                )
            )
            builder.include(
                LatLng(
                    mapCenter.latitude - (it.location.latitude - mapCenter.latitude),
                    mapCenter.longitude - (it.location.longitude - mapCenter.longitude)
                )
            )
        }
        return builder.build()
    }

    /**
     * Wraps the camera target in a Location so distanceTo can measure meters to the station.
     */
    private fun getCameraLocation(latLngPosition: LatLng) = Location("cameraLocation").apply {
        latitude = latLngPosition.latitude
        longitude = latLngPosition.longitude
    }

    private fun getStationLocation(geoPointPosition: GeoPoint) = Location("defaultStationLocation").apply {
        latitude = geoPointPosition.latitude
        longitude = geoPointPosition.longitude
    }

    private fun sendMapViewEvent() {
        launch(Dispatchers.Main) {
            // create() calls this before setupViewHolder assigns activity, hence the wait of up to
            // 1000 ms; a holder still unbound by then sends nothing.
            waitUntilNotNull(1000L) { if (::activity.isInitialized) activity else null } ?: return@launch
            analytics.sendMapEvent(
                meta = activity.meta,
                analyticsInfo = createAnalyticsInfo(action = AppConstants.ACTION_MAP_VIEW),
                entityType = activity.dataType,
                coid = null
            )
        }
    }

    /**
     * All map events share the same category; only action, title and content id differ between the
     * senders below.
     */
    private fun createAnalyticsInfo(action: String, title: String = "") = AnalyticsInfo(
        AppConstants.CATEGORY_VICINI,
        action,
        title,
        0L
    )

    private fun sendCarouselClickedEvent(title: String, coid: String) {
        analytics.sendMapEvent(
            meta = activity.meta,
            analyticsInfo = createAnalyticsInfo(
                action = AppConstants.ACTION_TAP_CARD,
                title = title
            ),
            entityType = activity.dataType,
            coid = coid
        )
    }

    private fun sendScrollCardsEvent(coid: String) {
        analytics.sendMapEvent(
            meta = activity.meta,
            analyticsInfo = createAnalyticsInfo(action = AppConstants.ACTION_SCROLL_CARDS),
            entityType = activity.dataType,
            coid = coid
        )
    }

    private fun sendMapPinClickedEvent(title: String, coid: String) {
        analytics.sendMapEvent(
            meta = activity.meta,
            analyticsInfo = createAnalyticsInfo(
                action = AppConstants.ACTION_TAP_PIN,
                title = title
            ),
            entityType = activity.dataType,
            coid = coid
        )
    }

    companion object {
        /**
         * Padding in pixels passed with the fitted bounds.
         */
        private const val PADDING_BOUNDS_FOR_ZOOM = 5
        private const val MESSAGE_TIMEOUT = 5_000L
        /**
         * Fallback zoom used whenever the state has no saved zoom.
         */
        private const val DEFAULT_ZOOM = 10f
        private const val PERCENTAGE_OF_SCREEN_HEIGHT_ON_FEED = 0.625f
        /**
         * Request code with which the expanded map screen is started from the expand button.
         */
        const val OPEN_UTILITY_MAP_REQUEST_CODE = 784

        /**
         * Holders share one marker bitmap store; with sendAnalytics the map-view event is sent
         * once the holder's activity has been bound.
         */
        fun create(
            parent: ViewGroup,
            utilityMapViewModel: UtilityMapViewModel,
            layoutManager: CustomLayoutManager? = null,
            sendAnalytics: Boolean = false
        ): UtilityMapViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = UnitUtilityMapBinding.inflate(inflater, parent, false)
            val mapMarkerStore = MapMarkerBitmapStore.sharedInstance
            return UtilityMapViewHolder(
                binding,
                utilityMapViewModel,
                layoutManager,
                mapMarkerStore
            )
                .also {
                    if (sendAnalytics) it.sendMapViewEvent()
                }
        }
    }
}

/*
 * Runs the location search screen, where the user can type a query, pick a recent location, or use
 * the device's current location. onCreate inflates the binding, wires up the views, subscribes to
 * the view model's state and event streams, and then asks for the current and recent locations.
 * Typing, submitting, retrying and list taps are all forwarded to the view model, and its states
 * come back through onViewStateChanged. Most state renderers call resetLayout first and then show
 * only their own views. A location permission request keeps its result callback until the
 * permission flow reports back, then calls it and drops it.
 */
package com.torneren.android.feature_search_location.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.SearchView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnefen.android.hub.androidutils.permissions.hasLocationPermissions
import com.torneren.android.app.application.permissions.PermissionsActivity
import com.torneren.android.app.utils.doOnChange
import com.torneren.android.app.utils.location.LocationError
import com.torneren.android.app.utils.location.LocationGetter
import com.torneren.android.app.utils.location.LocationPermissionRequester
import com.torneren.android.app.utils.location.getErrorMessageResId
import com.torneren.android.feature_search_location.R
import com.torneren.android.feature_search_location.databinding.ActivitySearchLocationBinding
import com.torneren.android.feature_search_location.domain.model.ZipAndFormattedNameLocation
import com.torneren.android.feature_search_location.presentation.SearchLocationEvent
import com.torneren.android.feature_search_location.presentation.SearchLocationViewModel
import com.torneren.android.feature_search_location.presentation.SearchLocationViewState
import com.torneren.android.feature_search_location.ui.list.LocationsListAdapter
import com.torneren.android.feature_search_location.utils.SearchLocationGetter
import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchLocationActivity :
    PermissionsActivity(),
    LocationPermissionRequester,
    SearchView.OnQueryTextListener {

    /**
     * Set by askForLocationPermission and cleared after it runs in
     * onLocationPermissionRequestFinished. When it is null, no request is pending, so a finished
     * request has nothing to notify.
     */
    private var onLocationPermissionResultCallback: ((hasLocationPermission: Boolean) -> Unit)? = null

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, SearchLocationActivity::class.java)
        }
    }

    private lateinit var binding: ActivitySearchLocationBinding

    private val viewModel: SearchLocationViewModel by viewModel()

    /**
     * Both adapters share the same click handler, so a tap in either list selects that entry's
     * zip.
     */
    private val searchLocationsAdapter = LocationsListAdapter(isRecentLocations = false, ::onLocationItemClick)
    private val recentLocationsAdapter = LocationsListAdapter(isRecentLocations = true, ::onLocationItemClick)

    /**
     * Created lazily, on the first tap of the use-my-location button, with this activity passed
     * in.
     */
    private val locationGetter: LocationGetter by lazy {
        SearchLocationGetter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchLocationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        // Views are set up and observers attached before the initial request below, so the state
        // that request produces goes through onViewStateChanged.
        doOnChange(viewModel.viewState, ::onViewStateChanged)
        doOnChange(viewModel.events, ::handleEvents)

        viewModel.showCurrentAndRecentLocations()
    }

    private fun setupViews() {
        setupToolbar()
        setupClickListeners()
        setupRecyclerViews()
        setupSearchView()
    }

    private fun setupToolbar() {
        this.setSupportActionBar(binding.toolbar)
        // The toolbar title is hidden, and its navigation icon acts as the back button.
        this.supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    private fun setupClickListeners() {
        binding.useMyLocationMessageButton.setOnClickListener {
            // Results go to the view model's callback rather than to this activity, so they come
            // back as states or events.
            locationGetter.requestCurrentLocation(viewModel.locationGetterCallback)
        }
        binding.currentLocationLayout.setOnClickListener {
            viewModel.selectCurrentLocation()
        }
        binding.searchLocationErrorTimeoutView.setOnClickListener {
            tryToSearchAgain()
        }
        binding.searchLocationErrorView.setOnClickListener {
            tryToSearchAgain()
        }
    }

    /**
     * A retry from either error view searches again with the text currently in the search box.
     */
    private fun tryToSearchAgain() {
        viewModel.searchLocation(query = binding.searchView.query.toString())
    }

    private fun setupRecyclerViews() {
        setupRecentLocationRecyclerView()
        setupSearchLocationRecyclerView()
    }

    private fun setupRecentLocationRecyclerView() {
        binding.recentsLocationRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.recentsLocationRecyclerView.adapter = recentLocationsAdapter
    }

    private fun setupSearchLocationRecyclerView() {
        val context = this
        val dividerDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        // The custom divider is used only if the drawable resolves; otherwise the decoration keeps
        // its default divider.
        ContextCompat.getDrawable(context, R.drawable.location_list_item_divider)?.let {
            dividerDecoration.setDrawable(it)
        }

        val searchLocationsRecyclerView = binding.locationsRecyclerView
        searchLocationsRecyclerView.layoutManager = LinearLayoutManager(context)
        searchLocationsRecyclerView.addItemDecoration(dividerDecoration)
        // Item animations are turned off, so the list switches to new results at once as the query
        // changes.
        searchLocationsRecyclerView.itemAnimator = null
        searchLocationsRecyclerView.adapter = searchLocationsAdapter
    }

    private fun setupSearchView() {
        binding.searchView.setOnQueryTextListener(this)
    }

    internal fun onLocationItemClick(location: ZipAndFormattedNameLocation) {
        // Only the zip is sent to the view model; the formatted name is used only for display.
        viewModel.selectZip(location.zip)
    }

    /**
     * State types not listed here fall to the no-op branch and leave the screen as it is.
     */
    internal fun onViewStateChanged(viewState: SearchLocationViewState) {
        when (viewState) {
            is SearchLocationViewState.ListLoading -> showListLoading()
            is SearchLocationViewState.FullScreenLoading -> showFullScreenLoading()
            is SearchLocationViewState.ShowFailureMessage -> showFailureMessage(viewState.isTimeOut)
            is SearchLocationViewState.ShowEmptyListMessage -> showEmptyListMessage()
            is SearchLocationViewState.ShowSearchedLocationList -> showSearchedLocationList(viewState)
            is SearchLocationViewState.ShowCurrentAndRecentLocations -> showCurrentAndRecentLocations(
                viewState.currentLocation,
                viewState.recentZipLocations
            )
            else -> {
                // no-op
            }
        }
    }

    private fun showListLoading() {
        resetLayout()
        binding.progressBar.visibility = View.VISIBLE
    }

    /**
     * This does not call resetLayout, so the fade background and spinner are laid over whatever is
     * already on screen.
     */
    private fun showFullScreenLoading() {
        binding.loadingFadeBackground.visibility = View.VISIBLE
        binding.progressBar.visibility = View.VISIBLE
    }

    /**
     * isTimeOut decides which of the two error views appears; both retry through tryToSearchAgain.
     */
    private fun showFailureMessage(isTimeOut: Boolean) {
        resetLayout()
        if (isTimeOut) {
            binding.searchLocationErrorTimeoutView.visibility = View.VISIBLE
        } else {
            binding.searchLocationErrorView.visibility = View.VISIBLE
        }
    }

    private fun showEmptyListMessage() {
        resetLayout()
        // The search adapter is emptied so that old results do not come back the next time the
        // list is shown.
        searchLocationsAdapter.updateList(emptyList())
        binding.noLocationFoundMessageTV.visibility = View.VISIBLE
    }

    private fun showSearchedLocationList(searchLocationViewState: SearchLocationViewState.ShowSearchedLocationList) {
        resetLayout()
        searchLocationsAdapter.updateList(searchLocationViewState.data)
        binding.locationsRecyclerView.visibility = View.VISIBLE
        // The spoken text is built from the result count, so three results are announced as "3
        // results available".
        binding.locationsRecyclerView.announceForAccessibility("${searchLocationViewState.data.size} results available")
    }

    private fun showCurrentAndRecentLocations(
        currentLocation: String?,
        recentLocations: List<ZipAndFormattedNameLocation>?
    ) {
        resetLayout()
        showCurrentLocationIfPossible(currentLocation)
        showRecentLocations(recentLocations)
    }

    private fun showCurrentLocationIfPossible(currentLocation: String?) {
        // A null or empty name shows the use-my-location button in place of the current-location
        // row.
        if (currentLocation.isNullOrEmpty()) {
            binding.useMyLocationMessageButton.visibility = View.VISIBLE
        } else {
            binding.recentLocationTextView.text = currentLocation
            binding.currentLocationLayout.visibility = View.VISIBLE
        }
    }

    private fun showRecentLocations(recentLocations: List<ZipAndFormattedNameLocation>?) {
        // With a null or empty list, the section stays hidden by resetLayout and the adapter keeps
        // its previous items.
        if (!recentLocations.isNullOrEmpty()) {
            recentLocationsAdapter.updateList(recentLocations)
            binding.recentsLocationLayout.visibility = View.VISIBLE
        }
    }

    internal fun handleEvents(event: SearchLocationEvent) {
        when (event) {
            is SearchLocationEvent.ShowLocationErrorMessage -> showLocationGetterErrorDialog(event.errorType)
            is SearchLocationEvent.CloseActivity -> finish()
            else -> {
                // no-op
            }
        }
    }

    /**
     * No resetLayout here: only the loading views are hidden, so the rest of the screen stays as
     * it was behind the dialog.
     */
    private fun showLocationGetterErrorDialog(errorType: LocationError) {
        binding.progressBar.visibility = View.GONE
        binding.loadingFadeBackground.visibility = View.GONE
        AlertDialog.Builder(this)
            .setMessage(errorType.getErrorMessageResId())
            .setCancelable(true)
            .setPositiveButton(torneren.android.feature_common.R.string.ok) { dialog, _ ->
                dialog.dismiss()
            }
            .create()
            .show()
    }

    /**
     * Hides every state-dependent view, so each renderer only needs to turn its own views back on.
     */
    private fun resetLayout() {
        binding.progressBar.visibility = View.GONE
        binding.loadingFadeBackground.visibility = View.GONE
        binding.useMyLocationMessageButton.visibility = View.GONE
        binding.currentLocationLayout.visibility = View.GONE
        binding.recentsLocationLayout.visibility = View.GONE
        binding.locationsRecyclerView.visibility = View.GONE
        binding.noLocationFoundMessageTV.visibility = View.GONE
        binding.searchLocationErrorTimeoutView.visibility = View.GONE
        binding.searchLocationErrorView.visibility = View.GONE
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        // Both submit and every text change start a search, so a submit repeats the search for the
        // text already typed. Returning false leaves the SearchView's default handling in place.
        viewModel.searchLocation(query)
        return false
    }

    override fun onQueryTextChange(query: String): Boolean {
        viewModel.searchLocation(query)
        return false
    }

    override fun askForLocationPermission(onResult: (hasLocationPermission: Boolean) -> Unit) {
        // A new request replaces any callback still pending, so only the latest caller is
        // notified.
        onLocationPermissionResultCallback = onResult
        askForLocationPermissionsWithRationaleIfNeeded(REQUEST_CALL_DISCLAIMER_ACTIVITY_FOR_GENERIC, false)
    }

    override fun onLocationPermissionRequestFinished(requestCode: Int) {
        // The permission is checked again here rather than taken from the request result. The
        // callback is then cleared so it runs at most once.
        val hasLocationPermissions = hasLocationPermissions()
        onLocationPermissionResultCallback?.invoke(hasLocationPermissions)
        onLocationPermissionResultCallback = null
    }
}

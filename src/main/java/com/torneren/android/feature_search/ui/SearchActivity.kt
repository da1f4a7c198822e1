/*
 * Runs a search screen: user text goes to a SearchViewModel, and the view model answers through
 * two observed streams. Text is submitted in trimmed form from the keyboard's search action or
 * from a button that is shown only when accessibility is on. View states choose which one of the
 * list, empty message and error views is shown. One-off events hide the keyboard, clear the field,
 * show toasts or navigate. Scrolling to the last row asks the view model for more results. The ad
 * container depends on meta, which setupMeta fills from the launching intent.
 */
package com.torneren.android.feature_search.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.magnumapi.network.model.data.Meta
import com.torneren.android.app.activity.HTVMainAppbarActivity
import com.torneren.android.app.utils.doOnChange
import com.torneren.android.app.utils.hideKeyboard
import com.torneren.android.app.utils.kotlinextensions.setVisible
import com.torneren.android.feature_search.R
import com.torneren.android.feature_search.databinding.ActivitySearchBinding
import com.torneren.android.feature_search.presentation.Event
import com.torneren.android.feature_search.presentation.SearchViewModel
import com.torneren.android.feature_search.presentation.ViewState
import com.torneren.android.feature_search.ui.recycler.SearchResultItemAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchActivity : HTVMainAppbarActivity() {
    override val appbarId: Int = R.id.appbar
    override val actionbarTrayId: Int? = null
    override val mobileAdhesionAdContainerId = R.id.ad_frag_container

    private lateinit var binding: ActivitySearchBinding

    private val linearLayoutManager = LinearLayoutManager(this)

    /**
     * The click lambda reads the lazily created view model only when a row is tapped, so it can be
     * built during property initialisation.
     */
    private val searchAdapter = SearchResultItemAdapter { viewmodel.onItemClicked(it) }

    private val viewmodel by viewModel<SearchViewModel>()
    /**
     * Holds the latest trimmed text kept by the TextWatcher in setupUi, and both submit paths send
     * this value rather than reading the field.
     */
    private var searchBarText: String = ""

    // Requests the next page once the last item becomes visible
    private val listScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // With 20 items this fires once position 19 is visible, and it fires again on every
            // later scroll callback while that row stays visible, so the view model can receive
            // repeated requests.
            if (linearLayoutManager.findLastVisibleItemPosition() >= searchAdapter.itemCount - 1) {
                viewmodel.onScrolledToEndOfTheList()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra gives an empty title instead of null.
        val appBarTitle = intent.getStringExtra("appBarTitle") ?: ""
        setupAppbar(homeAsUpEnabled = false, shouldConfigureInfobar = true, appBarTitle = appBarTitle)

        setupUi()
        // setupMeta has to run before the ad check below, because that check reads meta.ad_cat.
        setupMeta()
        sendScreenViewAnalytics()
        setupObservers()

        // ad_cat comes from the "adTag" extra, so the ad container stays hidden and no adhesion ad
        // is set up when that extra is absent or blank.
        if (meta?.ad_cat.isNullOrBlank()) {
            binding.adFragContainer.visibility = View.GONE
        } else {
            binding.adFragContainer.visibility = View.VISIBLE
            setupMobileAdhesionAd()
        }
    }

    override fun onStart() {
        super.onStart()

        // The search button is only shown when accessibility services are enabled
        val accessibilityManager = getSystemService(ACCESSIBILITY_SERVICE) as AccessibilityManager
        // This is checked on every onStart, so if accessibility is turned on or off while the
        // screen is in the background, the button updates when the user returns.
        binding.searchBarContainer.searchExecuteBt.setVisible(accessibilityManager.isEnabled)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up navigation closes the activity, and the item is still passed to the superclass
            // handler.
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setupObservers() {
        // Events go to onEventReceived and view states go to onViewStateChanged.
        doOnChange(viewmodel.events, ::onEventReceived)
        doOnChange(viewmodel.viewState, ::onViewStateChanged)
    }

    private fun onViewStateChanged(viewState: ViewState) {
        // Each branch sets all five views, so a leftover state never stays visible. Only
        // ShowResults can show the list and the spinner together, and an empty result list hides
        // the list there.
        when (viewState) {
            is ViewState.ShowResults -> {
                searchAdapter.setItems(viewState.results)
                binding.recyclerView.setVisible(viewState.results.isNotEmpty())
                binding.loadingSpinner.setVisible(viewState.isLoadingMore)
                binding.noResults.visibility = View.GONE
                binding.errorContainer.visibility = View.GONE
                binding.errorTimeoutContainer.visibility = View.GONE
            }
            ViewState.NoResults -> {
                binding.recyclerView.visibility = View.GONE
                binding.loadingSpinner.visibility = View.GONE
                binding.noResults.visibility = View.VISIBLE
                binding.errorContainer.visibility = View.GONE
                binding.errorTimeoutContainer.visibility = View.GONE
            }
            ViewState.ApiError -> {
                binding.recyclerView.visibility = View.GONE
                binding.loadingSpinner.visibility = View.GONE
                binding.noResults.visibility = View.GONE
                binding.errorContainer.visibility = View.VISIBLE
                binding.errorTimeoutContainer.visibility = View.GONE
            }
            ViewState.TimeoutError -> {
                binding.recyclerView.visibility = View.GONE
                binding.loadingSpinner.visibility = View.GONE
                binding.noResults.visibility = View.GONE
                binding.errorContainer.visibility = View.GONE
                binding.errorTimeoutContainer.visibility = View.VISIBLE
            }
        }
    }

    private fun onEventReceived(event: Event) {
        when (event) {
            Event.HideKeyboard -> {
                hideKeyboard(binding.searchBarContainer.root)
            }
            Event.SendScreenViewAnalytics -> {
                sendScreenViewAnalytics()
            }
            Event.ClearSearchBox -> {
                // Clearing the field triggers afterTextChanged, which resets searchBarText to an
                // empty string.
                binding.searchBarContainer.searchEdit.setText(null)
            }
            is Event.ShowErrorToast -> {
                Toast.makeText(this, event.message, Toast.LENGTH_SHORT).apply {
                    setGravity(Gravity.CENTER, 0, 0)
                }.show()
            }
            is Event.LaunchArticleDetail -> navigator.startArticleDetailActivity(this, event.coid)
            is Event.LaunchBrowser -> navigator.launchBrowser(this, event.url)
        }
    }

    /**
     * Every listener only forwards to the view model, which decides the resulting state or event.
     */
    private fun setupUi(): RecyclerView {
        binding.searchBarContainer.searchExecuteBt.setOnClickListener {
            viewmodel.onUserSubmittedNewQuery(searchBarText)
        }

        binding.searchBarContainer.searchQueryReset.setOnClickListener {
            viewmodel.onUserClickedResetQuery()
        }

        binding.errorTimeoutContainer.setOnClickListener {
            viewmodel.onUserClickedErrorMessage()
        }

        binding.errorContainer.setOnClickListener {
            viewmodel.onUserClickedErrorMessage()
        }

        val searchEditText = binding.searchBarContainer.searchEdit

        searchEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Strips leading and trailing spaces and control characters, so "  news\n" is
                // stored as "news".
                searchBarText = s.toString().trim { it <= ' ' }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        searchEditText.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                // The handler consumes only the search action, and any other IME action returns
                // false and falls through to default handling.
                EditorInfo.IME_ACTION_SEARCH -> {
                    viewmodel.onUserSubmittedNewQuery(searchBarText)
                    true
                }
                else -> false
            }
        }

        return binding.recyclerView.apply {
            layoutManager = linearLayoutManager
            // Turning the animator off means setItems updates rows without change animations.
            itemAnimator = null
            adapter = searchAdapter
            addOnScrollListener(listScrollListener)
        }
    }

    private fun setupMeta() {
        // One value from the "adTag" extra serves as the ad category, the ad tag and the analytics
        // screen name; it is empty when the extra is missing.
        val adCat = intent.getStringExtra("adTag") ?: ""
        meta = Meta().apply {
            ad_cat = adCat
            ad_dfp_tagV2 = adCat
            analytics_screenname = adCat
        }
        dataType = "channel"
    }
}

/*
 * Sets up the closings screen, forwards search text and retry taps to the view model, and renders
 * the states and accessibility events it emits. Closings are requested on create and again on each
 * retry tap; adapter items and every visibility change come from render, which shows exactly one
 * of loading, error, timeout, empty or list content.
 */
package com.torneren.android.feature_closings.ui

import android.os.Bundle
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.utils.doOnChange
import com.torneren.android.app.utils.kotlinextensions.setVisible
import com.torneren.android.feature_closings.R
import com.torneren.android.feature_closings.databinding.ActivityClosingsBinding
import com.torneren.android.feature_closings.presentation.ClosingsViewModel
import com.torneren.android.feature_closings.presentation.ClosingsViewState
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.torneren.android.app.R as AppR

/**
 * School and business closings by letter, filtered by the name typed in the search field.
 */
class ClosingsActivity : HTVActivity() {

    override val mobileAdhesionAdContainerId: Int = R.id.adFragContainer

    private val viewModel by viewModel<ClosingsViewModel>()
    private val closingsAdapter = ClosingsAdapter()
    private lateinit var binding: ActivityClosingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityClosingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.closingsAppbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        binding.closingsAppbar.setNavigationOnClickListener { finish() }
        binding.closingsRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.closingsRecyclerView.adapter = closingsAdapter
        // Sends the full current text after each edit, including clearing; a null Editable becomes
        // an empty query.
        binding.closingsSearchET.doAfterTextChanged { viewModel.filterList(it?.toString().orEmpty()) }
        binding.closingsErrorView.setOnClickListener { viewModel.fetchClosings() }
        binding.closingsErrorTimeoutView.setOnClickListener { viewModel.fetchClosings() }

        doOnChange(viewModel.getViewState(), ::render)
        // Only AnnounceForAccessibility events are acted on; any other event is ignored.
        doOnChange(viewModel.getEvents()) { event ->
            if (event is ClosingsViewModel.Event.AnnounceForAccessibility) {
                // listSize both picks the plural form and fills in the number, so a count of 1
                // reads through the singular form.
                binding.closingsRecyclerView.announceForAccessibility(
                    resources.getQuantityString(AppR.plurals.closings_results_count, event.listSize, event.listSize)
                )
            }
        }
        viewModel.fetchClosings()
        sendScreenViewAnalytics()
        setupMobileAdhesionAd()
    }

    /**
     * The search row and list show together only for the list state, so an empty, failed or
     * loading screen hides the search field too.
     */
    private fun render(state: ClosingsViewState) = with(binding) {
        closingsLoadingView.setVisible(state is ClosingsViewState.Loading)
        closingsErrorView.setVisible(state is ClosingsViewState.ShowFailureMessage && !state.isTimeout)
        closingsErrorTimeoutView.setVisible(state is ClosingsViewState.ShowFailureMessage && state.isTimeout)
        noClosingsView.setVisible(state is ClosingsViewState.ShowNoClosingsMessage)
        closingsSearchContainer.setVisible(state is ClosingsViewState.ShowClosingListAndSearchMessage)
        closingsRecyclerView.setVisible(state is ClosingsViewState.ShowClosingListAndSearchMessage)
        if (state is ClosingsViewState.ShowClosingListAndSearchMessage) {
            // Each list state replaces the adapter's items; a null or blank message keeps whatever
            // hint the field already had.
            closingsAdapter.setItems(state.details.closingsList)
            // The message (e.g. how many are listed) stands in the search field until the user types.
            state.details.searchMessage?.takeIf { it.isNotBlank() }?.let { closingsSearchET.hint = it }
        }
    }
}

package com.torneren.android.app.feed.views.utilitymap

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.feed.views.utilitymap.model.UtilityMapState
import com.torneren.android.app.utils.doOnChange
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The utility map over the whole screen. Opened from a feed map it continues that map's state and
 * hands the state back as the result; opened from a story it starts a map with that story's card
 * selected.
 */
class UtilityMapActivity : HTVActivity() {

    override val mobileAdhesionAdContainerId: Int? = null

    private val utilityMapViewModel by viewModel<UtilityMapViewModel>()
    private lateinit var mapViewHolder: UtilityMapViewHolder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this)
        setContentView(container)
        mapViewHolder = UtilityMapViewHolder.create(container, utilityMapViewModel)
        mapViewHolder.isFullscreen = true
        container.addView(mapViewHolder.itemView)

        // Every fetched state is shown again, as the feed does through its adapter.
        doOnChange(utilityMapViewModel.onItemUpdatedEvent) { identifier ->
            mapViewHolder.setupViewHolder(utilityMapViewModel.getExistingStateForIdOrCreateNewOne(identifier), this)
        }

        @Suppress("DEPRECATION")
        val state = intent.getSerializableExtra(EXTRA_UTILITY_MAP) as? UtilityMapState
        if (state != null) {
            // Seeds this screen's view model with the feed's state, so later fetches start from it.
            utilityMapViewModel.updateState(state)
            mapViewHolder.setupViewHolder(state, this)
        } else {
            val coid = intent.getIntExtra(EXTRA_COID, 0)
            mapViewHolder.setupViewHolder(
                utilityMapViewModel.getExistingStateForIdOrCreateNewOne("content-$coid") {
                    it.copy(selectedItemContentId = coid)
                },
                this
            )
        }
    }

    /** The state the map ends in goes back to the map that opened this one. */
    override fun finish() {
        if (::mapViewHolder.isInitialized) {
            setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_UTILITY_MAP, mapViewHolder.captureCurrentState()))
        }
        super.finish()
    }

    override fun onDestroy() {
        if (::mapViewHolder.isInitialized) mapViewHolder.onViewRecycled()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_UTILITY_MAP = "utility_map"
        private const val EXTRA_COID = "coid"

        fun createIntent(context: Context, state: UtilityMapState): Intent =
            Intent(context, UtilityMapActivity::class.java).putExtra(EXTRA_UTILITY_MAP, state)

        fun createIntent(context: Context, coid: Int): Intent =
            Intent(context, UtilityMapActivity::class.java).putExtra(EXTRA_COID, coid)
    }
}

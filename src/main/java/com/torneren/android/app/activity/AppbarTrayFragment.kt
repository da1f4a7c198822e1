/*
 * The tray is filled from sticky header events while the fragment is started. The alerts go to the
 * pager adapter, and the nowcast view, when the header has one, goes into its container. A rotator
 * built over the pager turns the carousel, driven by the shared view model's rotating and slide
 * values and paused with the fragment. The binding exists only from onCreateView, so everything
 * that reads it, the injected nowcast manager included, must run after that.
 */
package com.torneren.android.app.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elnefen.magnumapi.network.model.data.HeaderAlertsData
import com.torneren.android.app.application.HTVFragment
import com.torneren.android.app.customview.appbar.AppbarViewModel
import com.torneren.android.app.customview.appbar.carousel.AlertsPagerAdapter
import com.torneren.android.app.customview.appbar.carousel.Carousel
import com.torneren.android.app.customview.appbar.carousel.CarouselRotatorImpl
import com.torneren.android.app.customview.appbar.nowcast.INowcastViewsManager
import com.torneren.android.app.databinding.FragAppbarTrayBinding
import com.torneren.android.app.support.events.HeaderDataUpdatedEvent
import com.torneren.android.app.support.events.registerToEventBus
import com.torneren.android.app.support.events.unregisterFromEventBus
import com.torneren.android.app.utils.doOnChange
import com.torneren.android.app.utils.kotlinextensions.setVisible
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.parameter.parametersOf

/**
 * The tray under the app bar: the rotating alert carousel and the nowcast banner. Each part is
 * hidden while the header has nothing for it.
 */
class AppbarTrayFragment : HTVFragment() {

    private lateinit var binding: FragAppbarTrayBinding
    private lateinit var alertsAdapter: AlertsPagerAdapter
    private var rotator: Carousel.RotationController? = null
    private val appbarViewModel: AppbarViewModel by sharedViewModel()
    /**
     * Lazy, so the parameter reads the binding only on first use in showHeader, after onCreateView
     * has set it.
     */
    private val nowcastViewsManager: INowcastViewsManager by inject { parametersOf(binding.appbarNowcastContainer) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragAppbarTrayBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val pager = binding.appbarAlertsPager
        alertsAdapter = AlertsPagerAdapter(pager, this)
        pager.adapter = alertsAdapter
        // The rotator reads and sets the pager's current page through this adapter, and counts the
        // alerts adapter's pages.
        rotator = CarouselRotatorImpl(object : Carousel.Adapter {
            override var currentItem: Int
                get() = pager.currentItem
                set(value) {
                    pager.currentItem = value
                }
            override val itemCount: Int
                get() = alertsAdapter.itemCount
        }, alertsAdapter)

        // The alert pages ask the shared view model; the rotator here does the turning.
        viewLifecycleOwner.doOnChange(appbarViewModel.alertCarouselRotating) { rotator?.toggleAutoLoop(it) }
        viewLifecycleOwner.doOnChange(appbarViewModel.alertsCarouselSlide) { rotator?.slide(it) }
    }

    override fun onStart() {
        super.onStart()
        // The header event is sticky, so the latest header arrives right after registering.
        registerToEventBus()
    }

    override fun onStop() {
        // Unregistered at stop, so a header arriving while stopped waits as the sticky event and
        // is shown on the next start.
        unregisterFromEventBus()
        super.onStop()
    }

    override fun onPause() {
        // Paused whenever the fragment leaves the foreground; onResume decides whether to start
        // again.
        rotator?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Resumes unless rotation was turned off; a null value, never set, still resumes.
        if (appbarViewModel.alertCarouselRotating.value != false) rotator?.resume()
    }

    override fun onDestroyView() {
        // Paused and dropped with the view, since the rotator's adapter holds this view's pager.
        rotator?.pause()
        rotator = null
        super.onDestroyView()
    }

    /**
     * MAIN thread mode, because showHeader changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onHeaderDataUpdated(event: HeaderDataUpdatedEvent) {
        showHeader(event.headerData)
    }

    private fun showHeader(header: HeaderAlertsData) {
        val alerts = header.alertbar.alerts
        // An empty alert list hides the pager; the adapter still gets the empty array.
        alertsAdapter.updateAlerts(alerts.toTypedArray())
        binding.appbarAlertsPager.setVisible(alerts.isNotEmpty())

        val container = binding.appbarNowcastContainer
        // The manager is asked only when the header has a nowcast; without one, the container is
        // emptied and hidden.
        val nowcastView = header.nowcast?.let { nowcastViewsManager.getView(it, requireContext()) }
        container.removeAllViews()
        nowcastView?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            container.addView(it)
        }
        container.setVisible(nowcastView != null)
    }
}

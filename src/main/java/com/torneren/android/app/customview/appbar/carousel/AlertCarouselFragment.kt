/*
 * Shows one alert as a page of a carousel. onCreate reads the page index, total count and alert
 * from the arguments; onViewCreated then fills the title, counter and subtitle, sets caret and
 * play/pause visibility, and wires the clicks. Tapping the subtitle sends an analytics event and
 * then navigates according to the alert's type and dest. Caret and play/pause taps only call the
 * shared AppbarViewModel, whose rotating flag is observed to swap the play/pause icon. The root
 * view is tagged with the page index so AlertsPagerAdapter can find it.
 */
package com.torneren.android.app.customview.appbar.carousel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elnefen.magnumapi.network.model.content.NewsAlert
import com.elnefen.magnumapi.network.model.type.ContentType
import com.torneren.android.app.ads_analytics.AnalyticsInfo
import com.torneren.android.app.ads_analytics.IAnalyticsService
import com.torneren.android.app.application.AppConstants
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.application.HTVFragment
import com.torneren.android.app.customview.appbar.AppbarViewModel
import com.torneren.android.app.utils.INavigator
import com.torneren.android.app.utils.doOnChange
import com.torneren.android.app.utils.kotlinextensions.setVisible
import torneren.android.feature_common.R
import torneren.android.feature_common.databinding.FragCarouselAlertBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class AlertCarouselFragment : HTVFragment() {

    private lateinit var binding: FragCarouselAlertBinding
    private val analyticsService by inject<IAnalyticsService>()
    private val navigator by inject<INavigator>()
    private val appbarViewModel: AppbarViewModel by sharedViewModel()

    private lateinit var alertData: NewsAlert
    private var pageNumber: Int = 0
    private var totalPagesNumber: Int = 0

    /**
     * One-based number for display: index 0 gives 1, and the coerce keeps it at 1 or above even
     * for a negative index.
     */
    private val displayNum
        get() = (pageNumber + 1).coerceAtLeast(1)

    companion object {
        // The "page" literal must match the key read back in onCreate. The values live in the
        // fragment's arguments Bundle, so they are still there when the fragment is recreated.
        fun create(pageNumber: Int, alert: NewsAlert, alertsLength: Int): AlertCarouselFragment {
            val fragmentArgs = Bundle()
            fragmentArgs.putInt("page", pageNumber)
            fragmentArgs.putInt(AppConstants.BUNDLE_ARG_ALERT_LENGTH, alertsLength)
            fragmentArgs.putSerializable(AppConstants.BUNDLE_ARG_ALERT, alert)
            return AlertCarouselFragment().apply {
                arguments = fragmentArgs
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pageNumber = arguments?.getInt("page") ?: 0
        totalPagesNumber = arguments?.getInt(AppConstants.BUNDLE_ARG_ALERT_LENGTH) ?: 0
        // The cast is non-null, so a missing alert argument throws here; create always puts one
        // in.
        alertData = arguments?.getSerializable(AppConstants.BUNDLE_ARG_ALERT) as NewsAlert
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragCarouselAlertBinding.inflate(inflater, container, false)
        return binding.root.also {
            // This tag must match the string that AlertsPagerAdapter.getFragmentViewAtPosition
            // searches for, or saving and restoring accessibility focus finds no page.
            binding.root.tag = "ALERT_CAROUSEL_FRAG_TAG$pageNumber"
        }
    }

    override fun onResume() {
        super.onResume()
        binding.root.requestLayout()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setVisibilities()
        setupSlideInfo()
        assignListeners()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let {
            // The observer is bound to viewLifecycleOwner, so it stops when the view is destroyed.
            // A true value shows the pause icon and its description; false shows play.
            viewLifecycleOwner.doOnChange(appbarViewModel.alertCarouselRotating) { isRotating ->
                binding.slidePlayPauseBt.apply {
                    val newIcon = if (isRotating) R.drawable.vector_pause else R.drawable.vector_play
                    val newDescription =
                        if (isRotating) R.string.appbar_alerts_carousel_pause_desc else R.string.appbar_alerts_carousel_play_desc

                    setImageResource(newIcon)
                    contentDescription = getString(newDescription)
                }
            }
        }
    }

    private fun setupSlideInfo() {
        binding.slideTitleTV.text = alertData.title

        // setup slide counter
        binding.slideCountTV.text = "$displayNum / $totalPagesNumber"
        // Example: index 2 of 5 alerts reads "3 / 5" on screen and "Alert 3 of 5" to accessibility
        // services.
        binding.slideCountTV.contentDescription = "Alert $displayNum of $totalPagesNumber"

        // setup slide subtitle
        val dest = alertData.dest
        // Link alerts always show their own text. Other alerts choose the subtitle by dest, with
        // singular or plural wording for closings and weather; a count of 3 gives "There are
        // currently 3 active weather alerts". An unknown or null dest leaves the subtitle empty.
        val description =
                if (alertData.type == ContentType.link) {
                    alertData.text
                } else {
                    when (dest) {
                        "detail" -> alertData.text
                        "closings" -> if (alertData.count == 1) {
                            "There is currently 1 active closing or delay"
                        } else {
                            "There are currently ${alertData.count} active closings or delays"
                        }
                        "weather" -> if (alertData.count == 1) {
                            "There is currently 1 active weather alert"
                        } else {
                            "There are currently ${alertData.count} active weather alerts"
                        }
                        else ->
                            // Not handling these alerts
                            ""
                    }
                }

        binding.slideDescriptionTV.text = description
    }

    private fun setVisibilities() {
        // Calculate right/left button visibility
        var (leftBtVisibility, rightBtVisibility) = Pair(View.VISIBLE, View.VISIBLE)
        // The checks run in order: one alert hides both carets, the first page hides left, and the
        // last page hides right. With 3 pages, index 0 hides left and index 2 (displayNum 3) hides
        // right.
        if (totalPagesNumber == 1) {
            leftBtVisibility = View.GONE
            rightBtVisibility = View.GONE
        } else if (displayNum == 1) {
            leftBtVisibility = View.GONE
        } else if (displayNum == totalPagesNumber) {
            rightBtVisibility = View.GONE
        }

        binding.slideCaretLeftBt.visibility = leftBtVisibility
        binding.slideCaretRightBt.visibility = rightBtVisibility

        // play/pause is only shown when there is more than one alert
        binding.slidePlayPauseBt.setVisible(totalPagesNumber > 1)
    }

    private fun assignListeners() {
        val type = alertData.type
        // A null dest becomes "", so the blank check below stops navigation. The analytics event
        // is still sent before that check.
        val dest = alertData.dest ?: ""
        binding.slideDescriptionTV.setOnClickListener {
            val activity = activity ?: return@setOnClickListener

            val meta = (activity as? HTVActivity)?.meta

            analyticsService.sendEvent(meta, AnalyticsInfo(AppConstants.CATEGORY_NAVIGATION, AppConstants.ACTION_ALERT_TAPTHROUGH, AppConstants.ANALYTICS_LABEL_ALERTBAR, 0L))
            if (dest.isBlank()) return@setOnClickListener

            // Link type is checked before dest, and dest is then used as the browser address. Any
            // other dest value that matches no branch does nothing.
            when {
                type == ContentType.link ->
                    navigator.launchBrowser(activity, dest)
                dest == "detail" ->
                    navigator.startArticleDetailActivity(activity, alertData.coid)
                dest == "closings" ->
                    navigator.startClosingsActivity(activity)
                dest == "weather" ->
                    navigator.startWeatherAlertsActivity(activity)
            }
        }

        binding.slidePlayPauseBt.setOnClickListener {
            // A null value counts as rotating, so the first tap pauses.
            val rotating = appbarViewModel.alertCarouselRotating.value ?: true
            appbarViewModel.toggleCarouselRotation(!rotating)
        }

        binding.slideCaretRightBt.setOnClickListener {
            // The carets don't move the pager themselves; they pass a direction to the view model.
            appbarViewModel.slideAlertsCarousel(Carousel.Direction.Forward)
        }

        binding.slideCaretLeftBt.setOnClickListener {
            appbarViewModel.slideAlertsCarousel(Carousel.Direction.Backward)
        }
    }
}

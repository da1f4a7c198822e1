/*
 * Builds the banner view for a nowcast item and wires its click to navigation and analytics. Each
 * mode (live, on-demand, upcoming) has one holder, created lazily in parentView on first use and
 * reused afterwards. Each call therefore rebinds and returns the same root view for that mode.
 * getView picks the holder by mode and returns null after logging for any other mode. The click
 * listener it attaches opens the nowcast screen and reports the click to Braze, Firebase and the
 * analytics service.
 */
package com.torneren.android.app.customview.appbar.nowcast

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.elnefen.magnumapi.network.model.data.NowcastData
import com.elnefen.magnumapi.network.model.type.NowcastMode
import com.torneren.android.app.ads_analytics.AnalyticsInfo
import com.torneren.android.app.ads_analytics.BrazeAnalytics
import com.torneren.android.app.ads_analytics.IAnalyticsService
import com.torneren.android.app.ads_analytics.firebase.FirebaseAnalyticsManager
import com.torneren.android.app.ads_analytics.firebase.FirebaseEvent
import com.torneren.android.app.application.AppConstants
import com.torneren.android.app.utils.INavigator
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG

import timber.log.Timber

class NowcastViewsManager(
    private val parentView: ViewGroup,
    private val firebaseAnalyticsManager: FirebaseAnalyticsManager,
    private val analyticsService: IAnalyticsService,
    private val brazeAnalytics: BrazeAnalytics,
    private val navigator: INavigator
) : INowcastViewsManager {

    /**
     * Lazy creation inflates a holder only when its mode first appears, and later calls reuse that
     * instance and its view.
     */
    private val liveHolder by lazy { NowcastLiveHolder.create(parentView) }
    private val onDemandHolder by lazy { NowcastOnDemandHolder.create(parentView) }
    private val upcomingHolder by lazy { NowcastUpcomingHolder.create(parentView) }

    override fun getView(nowcast: NowcastData, context: Context): View? {

        val view = when (nowcast.mode) {
            NowcastMode.demand -> getUpdatedDemandView(nowcast)
            NowcastMode.upcoming -> getUpdatedUpcomingView(nowcast)
            NowcastMode.live -> getUpdatedLiveView(nowcast)
            else -> {
                Timber.tag(LOG_TAG)
                Timber.e("invalid nowcast mode: ${nowcast.mode}")
                null
            }
        }

        // The listener is replaced on each call and captures the latest nowcast, so a click
        // reports the data from the most recent bind.
        view?.setOnClickListener { onNowcastClicked(nowcast, context) }

        return view
    }

    private fun getUpdatedLiveView(nowcast: NowcastData): View {

        liveHolder.updateView(nowcast)

        return liveHolder.binding.root
    }

    private fun getUpdatedDemandView(nowcast: NowcastData): View {

        onDemandHolder.updateView(nowcast)

        return onDemandHolder.binding.root
    }

    private fun getUpdatedUpcomingView(nowcast: NowcastData): View {

        upcomingHolder.updateView(nowcast)

        return upcomingHolder.binding.root
    }

    private fun onNowcastClicked(nowcast: NowcastData, context: Context) {
        navigator.startNowcastActivity(context)
        brazeAnalytics.watchedANewcast()

        // Upcoming is grouped with live, so both report the live-view action and the live banner
        // event. On-demand and any other mode report the demand action and event.
        val (action, event) = when (nowcast.mode) {
            NowcastMode.upcoming, NowcastMode.live -> AppConstants.ACTION_NOWCAST_LIVE_VIEW to FirebaseEvent.NowcastLiveBannerClicked()
            else -> AppConstants.ACTION_NOWCAST_DEMAND_VIEW to FirebaseEvent.NowcastOnDemandBannerClicked()
        }

        firebaseAnalyticsManager.sendEvent(event)

        // The screen view is always tagged as live-video content, whatever the mode, with the
        // nowcast's coid sent as text.
        analyticsService.sendScreenView(
            nowcast.metadata,
            nowcast.programTitle ?: "",
            AppConstants.CONTENT_LIVEVIDEO,
            nowcast.coid.toString()
        )

        analyticsService.sendEvent(
            nowcast.programTitle ?: "",
            AnalyticsInfo(AppConstants.CATEGORY_VIDEO_VOD_EVENT, action, null, 0L)
        )
    }
}

/*
 * Serves as the concrete video player fragment built on the Chromecast layer. Before the parent
 * inflates the view, it creates the core player UI. It also sets up the fullscreen button from the
 * host activity and orientation. When a screen reader is active, it keeps the controls visible and
 * announces when they appear or hide. It builds the analytics progress tracker for the player and
 * sends analytics when a lead video's details arrive or when a recommended video is about to play
 * next. Its services are lazily injected through Koin.
 */
package com.torneren.android.app.videoplayer.fragment

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager

import androidx.media3.exoplayer.ExoPlayer

import com.google.ads.interactivemedia.v3.api.AdEvent
import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import com.elnefen.magnumapi.network.model.content.DetailContent
import com.elnefen.magnumapi.network.model.content.LiveVideo
import com.elnefen.magnumapi.network.model.content.Video
import com.elnefen.magnumapi.network.model.data.Meta
import com.elnefen.magnumapi.network.model.type.ContentType
import com.torneren.android.app.ads_analytics.AnalyticsInfo
import com.torneren.android.app.ads_analytics.BrazeAnalytics
import com.torneren.android.app.ads_analytics.IAnalyticsService
import com.torneren.android.app.ads_analytics.firebase.FirebaseAnalyticsManager
import com.torneren.android.app.ads_analytics.firebase.FirebaseEvent
import com.torneren.android.app.application.AppConstants
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.feature_cream.CreamRecommendationsRepository
import com.torneren.android.app.feature_cream.FullVideoRecommendationData
import com.torneren.android.app.videoplayer.PlaylistItem
import com.torneren.android.app.videoplayer.progresstracking.CompositeVideoTracker
import com.torneren.android.app.videoplayer.progresstracking.CreamRecommendationsVideoTracker
import com.torneren.android.app.videoplayer.progresstracking.FirebaseAnalyticsVideoTracker
import com.torneren.android.app.videoplayer.progresstracking.ParselyAnalyticsVideoTracker
import com.torneren.android.app.videoplayer.progresstracking.VideoProgressTracker
import com.torneren.android.app.videoplayer.ui.CorePlayerUI
import com.torneren.android.app.videoplayer.ui.CorePlayerUIImpl
import com.torneren.android.feature_article_details.ui.ArticleDetailActivity

import org.koin.android.ext.android.inject

import timber.log.Timber

open class HTVCoreVideoPlayerFragment : HTVChromecastVideoPlayerFragment() {

    /**
     * Koin's inject is lazy, so each service is resolved on first use, not when the fragment is
     * constructed.
     */
    private val firebaseAnalyticsManager: FirebaseAnalyticsManager by inject()
    private val analyticsService: IAnalyticsService by inject()
    private val brazeAnalytics: BrazeAnalytics by inject()
    private val creamRepository: CreamRecommendationsRepository by inject()

    // Read on each access: the fragment has no context yet while it is being constructed.
    private val accessibilityIsEnabled: Boolean
        get() = accessibilityManager?.isEnabled ?: false
    private val screenReaderIsEnabled: Boolean
        get() = accessibilityManager?.isTouchExplorationEnabled ?: false
    /**
     * True only when accessibility and touch exploration are both on; false whenever there is no
     * context.
     */
    private val isInAccessibilityModeAndItsUsingScreenReader: Boolean
        get() = accessibilityIsEnabled && screenReaderIsEnabled
    private val accessibilityManager: AccessibilityManager?
        get() = context?.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager?

    override var trackFirebaseAnalytics = true
    /**
     * The fullscreen button shows only when the host is ArticleDetailActivity.
     */
    private val enableFullscreenButtons: Boolean
        get() = activity is ArticleDetailActivity

    override lateinit var playerUI: CorePlayerUI

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Assigned before super so playerUI is set when the parent's view creation runs; reading
        // an unassigned lateinit throws.
        playerUI = CorePlayerUIImpl(this).apply {
            onBackButtonClick = ::onBackButtonClicked
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Re-evaluated on every resume, so switching a screen reader on or off while away takes
        // effect on return.
        toggleControlsAlwaysVisible(isInAccessibilityModeAndItsUsingScreenReader)
    }

    override fun onAdEvent(adEvent: AdEvent) {
        super.onAdEvent(adEvent)
        // Once an ad hands back to content, the controls are shown again so screen reader users
        // can reach them.
        if (adEvent.type == AdEvent.AdEventType.CONTENT_RESUME_REQUESTED) {
            if (isInAccessibilityModeAndItsUsingScreenReader) {
                showControls(true)
            }
        }
    }

    override fun onControlsShown() {
        if (isInAccessibilityModeAndItsUsingScreenReader) {
            // Spoken by the screen reader only; nothing is sent when the screen reader is off.
            AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT).apply {
                contentDescription = "Video controls are being displayed"
            }.also {
                accessibilityManager?.sendAccessibilityEvent(it)
            }
        }
    }

    override fun onControlsHidden() {
        if (isInAccessibilityModeAndItsUsingScreenReader) {
            AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT).apply {
                contentDescription = "Video controls hidden"
            }.also {
                accessibilityManager?.sendAccessibilityEvent(it)
            }
        }
    }

    /**
     * With Firebase tracking on, Firebase, Parsely and Cream trackers are combined; otherwise only
     * Parsely is returned and the Cream tracker just built goes unused.
     */
    override fun buildVideoProgressTracker(playerInstance: ExoPlayer): VideoProgressTracker {
        val parselyVideoProgressTracker = ParselyAnalyticsVideoTracker(playerInstance, this)
        val creamRecommendationsVideoTracker =
            CreamRecommendationsVideoTracker(playerInstance, this, creamRepository)
        return if (trackFirebaseAnalytics) {
            CompositeVideoTracker(
                playerInstance,
                listOf(
                    FirebaseAnalyticsVideoTracker(playerInstance, firebaseAnalyticsManager),
                    parselyVideoProgressTracker,
                    creamRecommendationsVideoTracker,
                )
            )
        } else {
            parselyVideoProgressTracker
        }
    }

    override fun updateButtonsAndCaptionsVisibilities() {
        super.updateButtonsAndCaptionsVisibilities()
        // Any orientation other than landscape, including undefined, counts as portrait, so the
        // button offers entering fullscreen; in landscape it offers exiting.
        val inPortrait = resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE
        playerUI.showFullScreenButton(
            isVisible = enableFullscreenButtons,
            isEnterFullScreen = inPortrait
        )
    }

    /**
     * Does nothing when the host activity is not an HTVActivity.
     */
    private fun onBackButtonClicked() {
        (activity as? HTVActivity)?.finish(false)
    }

    override fun onDetailContentFetchedAndAboutToPlay(content: DetailContent) {
        sendLeadVideoAnalytics(content)
    }

    override fun onAboutToPlayNextVideo(item: PlaylistItem) {
        if (item.isRecommendation) {
            sendVideoRecommendationAnalytics(item)
        }
    }

    private fun sendLeadVideoAnalytics(detailContent: DetailContent) {
        val meta: Meta? = detailContent.meta
        val type: ContentType? = detailContent.type
        val coid: Int = detailContent.coid

        // Only Video and LiveVideo supply a uuid; other content gets a null uuid and an empty
        // bundle.
        val (uuid, params) = when (detailContent) {
            is Video -> detailContent.uuid to Bundle().apply {
                putString(AppConstants.UUID_STRING, detailContent.uuid)
            }

            is LiveVideo -> detailContent.uuid to Bundle().apply {
                putString(AppConstants.UUID_STRING, detailContent.uuid)
            }

            else -> null to Bundle()
        }

        // The choice uses the type field, not the class; for example, type livevideo gives the
        // live-video action and LiveVideoClicked, while a null type gives the plain video view.
        val (action, firebaseEvent) = when (type) {
            ContentType.livevideo -> AppConstants.ACTION_LIVEVIDEO_VIEW to FirebaseEvent.LiveVideoClicked(params)

            else -> AppConstants.ACTION_VIDEO_VIEW to FirebaseEvent.VideoClicked(params)
        }

        // coid goes to Braze as an Int and to the screen view as a string.
        brazeAnalytics.watchedAVideo(meta, coid)
        firebaseAnalyticsManager.sendEvent(firebaseEvent)
        analyticsService.sendScreenView(meta, type?.name, coid.toString())
        analyticsService.sendEvent(meta, AnalyticsInfo(AppConstants.CATEGORY_VIDEO_VOD_EVENT, action, null, 0, uuid))
    }

    private fun sendVideoRecommendationAnalytics(item: PlaylistItem) {
        // Items whose source is not FullVideoRecommendationData send nothing.
        val recommendation = item.sourceContent as? FullVideoRecommendationData ?: return
        val magnumData = recommendation.magnumData
        // The tag applies only to the next Timber call.
        Timber.tag(LOG_TAG)
        Timber.d("recommendation's magnumContent: $magnumData")
        // The item's video UUID fills two argument slots, and the title goes last.
        val videoRecommendationAnalyticsInfo = AnalyticsInfo(
            AppConstants.CATEGORY_VIDEO_RECOMMENDATION_EVENT, AppConstants.ACTION_VIDEO_VIEW, item.getVideoUUID(), 0, item.getVideoUUID(), item.title
        )
        // The meta is null when the recommendation has no magnumData.
        analyticsService.sendEvent(magnumData?.meta, videoRecommendationAnalyticsInfo)
    }
}

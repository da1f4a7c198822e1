/*
 * Binds native video ad data into a video injectable's views and sets up how the video starts.
 * Scroll-to-play ads get a player right away and start its autoplay timer. Other ads show a static
 * preview image with a play button, and the player is created only when the ad view is tapped. The
 * player is cached in `data.videoPlayer` and reused by later injections and clicks. When another
 * ad takes the injectable, `onInjected` calls `cleanSurface` on the previous ad's player. Binding
 * or player-creation failures are logged, recorded once and mark the ad data invalid.
 */
package net.sydalor.sdk.injector

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.sydalor.core.CoreCompositeError
import com.sydalor.core.CoreErrorReporting
import com.sydalor.core.Log
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import net.sydalor.sdk.NtvAdData
import net.sydalor.sdk.R
import net.sydalor.sdk.injectable.NtvInjectable
import net.sydalor.sdk.injectable.NtvVideoAdInjectable
import net.sydalor.sdk.utils.NtvUtils
import net.sydalor.sdk.video.VastVideoPlayer
import net.sydalor.sdk.video.VideoPlayer

class NtvVideoAdInjector<T : NtvVideoAdInjectable>(injectClass: Class<in T>) :
    NtvBaseInjector<T>(injectClass) {

    /**
     * Keeps the constructor's class so the failure message in injectWithAd can name it.
     */
    override val injectClass = injectClass

    override fun onInjected(
        injectable: NtvInjectable?,
        adData: NtvAdData,
        previousAdData: NtvAdData?
    ) {
        super.onInjected(injectable, adData, previousAdData)

        // Nothing runs when there was no earlier ad or that ad never created a player.
        previousAdData?.videoPlayer?.also {
            it.cleanSurface()
        }
    }

    /**
     * Returns true only when every binding step completes. A null or non-video injectable fails
     * the cast below and, like any other exception, makes the method return false after marking
     * `data` invalid.
     */
    override fun injectWithAd(injectable: NtvInjectable?, data: NtvAdData): Boolean {
        try {
            val videoInjectable = injectable as NtvVideoAdInjectable

            bindView(injectable, videoInjectable.titleLabel)
            videoInjectable.titleLabel.text = data.title
            // With the flag set, an author name "Kim" is shown as "By Kim".
            videoInjectable.authorLabel.text =
                if (videoInjectable.shouldPrependAuthorByline) "By ${data.authorName}" else data.authorName
            videoInjectable.previewTextLabel?.text = (data.previewText)
            NtvUtils.loadImage(
                data.authorImageURL,
                videoInjectable.authorImageView,
                NtvAdData.NtvCropMode.ASPECT_FIT,
                false
            )

            if (videoInjectable.dateLabel != null) {
                // The injectable's own formatter wins. When it returns null, the date is shown as
                // yyyy-MM-dd in the US locale, and a missing date falls back to the current time.
                val formattedDate = videoInjectable.formatDate(data.date)
                    ?: SimpleDateFormat("yyyy-MM-dd", Locale.US).format(data.date ?: Date())
                videoInjectable.dateLabel!!.text = formattedDate
            }

            videoInjectable.displaySponsoredIndicators(true)

            // The icon is shown and clickable only when the ad has a choices URL. Otherwise it is
            // hidden, so nothing is left showing from an earlier ad.
            videoInjectable.adChoicesImageView?.also { adChoicesImageView ->
                if (data.adChoicesUrl != null) {
                    NtvUtils.loadImage(
                        "https://assets-a.example/adChoices.png",
                        adChoicesImageView,
                        NtvAdData.NtvCropMode.ASPECT_FIT, false
                    )

                    adChoicesImageView.visibility = View.VISIBLE
                    adChoicesImageView.isClickable = true

                    adChoicesImageView.setOnClickListener { v ->

                        val browserIntent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(data.adChoicesUrl)
                        )

                        videoInjectable.view.context.startActivity(browserIntent)
                    }
                } else {
                    adChoicesImageView.visibility = View.GONE
                }
            }

            // Default icons are set only when the layout supplies none, so custom drawables are
            // kept.
            if (videoInjectable.playButton.drawable == null) {
                videoInjectable.playButton.setImageResource(R.drawable.play)
            }

            if (videoInjectable.restartButton.drawable == null) {
                videoInjectable.restartButton.setImageResource(R.drawable.restart)
            }

            // A player cached on the ad data is pointed at this injectable, so it draws into the
            // views now showing the ad.
            data.videoPlayer?.also {
                it.videoInjectable = (injectable)
            }

            // Scroll-to-play ads create their player eagerly; every other ad type defers creation
            // to onVideoClick.
            if (data.adType == NtvAdData.AdType.VIDEO_SCROLL_TO_PLAY) {
                // Setup auto play
                if (data.videoPlayer == null) {
                    data.videoPlayer = createVideoPlayer(data, injectable)
                }

                // video player could be null if its creation failed
                data.videoPlayer?.also {
                    it.autoplayTimerIfNeeded()
                }
            } else {
                videoInjectable.progressBar?.also {
                    it.visibility = View.GONE
                }
                videoInjectable.playButton.also {
                    it.visibility = View.VISIBLE
                }
                videoInjectable.restartButton.also {
                    it.visibility = View.GONE
                }

                // Setup static asset
                data.previewImageURL?.also { previewImageURL ->

                    val previewImageTag = "previewImg"
                    // Looking the image up by tag reuses one ImageView across repeated injections
                    // into the same container instead of adding a new one each time.
                    var previewImage =
                        videoInjectable.videoContainer.findViewWithTag<ImageView>(previewImageTag)

                    if (previewImage == null) {
                        previewImage = ImageView(
                            videoInjectable.view.context
                        )
                        previewImage.scaleType = ImageView.ScaleType.CENTER_CROP
                        previewImage.layoutParams = FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        previewImage.tag = previewImageTag
                        previewImage.id = View.generateViewId()
                        val index = 0
                        // Index 0 puts the preview under every other child of the container, so
                        // the controls stay on top.
                        videoInjectable.videoContainer.addView(previewImage, index)
                    }

                    previewImage.visibility = View.VISIBLE
                    NtvUtils.loadImage(
                        previewImageURL,
                        previewImage,
                        NtvAdData.NtvCropMode.ASPECT_FILL,
                        true
                    )
                }
            }

            Utils.attachVideoContainer(videoInjectable.videoContainer, data, videoInjectable)

            // A tap anywhere on the ad view goes through onVideoClick, which creates the player if
            // it is missing.
            videoInjectable.view.setOnClickListener(
                View.OnClickListener { view ->
                    onVideoClick(data, this, injectable, view)
                }
            )
        } catch (e: Exception) {
            val message = "Failed to inject native video ad with class: ${injectClass.name}"
            Log.error(message, e)

            val errorWithContext = CoreCompositeError(
                error = e,
                context = "${NtvVideoAdInjector::class.simpleName} injectWithAd"
            )
            CoreErrorReporting.recordOnce(errorWithContext)
            data.setInvalid(e)
            return false
        }

        return true
    }

    companion object {
        /**
         * Creates the player if none is cached. If creation fails, createVideoPlayer returns null
         * and neither fullscreen nor click tracking happens. Otherwise it launches fullscreen,
         * fires any click-tracking URLs and sets userClicked. Errors here are logged and recorded
         * but, unlike in injectWithAd, do not invalidate the ad.
         */
        fun onVideoClick(
            data: NtvAdData,
            injector: NtvVideoAdInjector<*>,
            injectable: NtvInjectable,
            view: View
        ) {
            try {
                if (data.videoPlayer == null) {
                    data.videoPlayer = createVideoPlayer(data, injectable as NtvVideoAdInjectable)
                }
                if (data.videoPlayer != null) {
                    data.videoPlayer?.also { videoPlayer ->
                        VideoPlayer.FullScreenCompanion.launchFullScreen(data) // launch video
                        val clickTrackingUrls = data.videoTracking?.eventType?.events?.clickTracking
                        if (clickTrackingUrls != null) {
                            videoPlayer.tracker?.trackUrls(clickTrackingUrls, data)
                        }

                        videoPlayer.userClicked = true
                    }
                }
            } catch (t: Throwable) {
                Log.error("Failed to launch fullscreen video", t)

                val errorWithContext = CoreCompositeError(
                    error = t,
                    context = "Video Ad Click"
                )
                CoreErrorReporting.recordOnce(errorWithContext)
            }
        }

        /**
         * Uses VastVideoPlayer whenever a VAST tag or URL is present and the plain VideoPlayer
         * otherwise. A constructor exception marks the ad invalid and yields null.
         */
        private fun createVideoPlayer(
            data: NtvAdData,
            injectable: NtvVideoAdInjectable
        ): VideoPlayer? {
            return try {
                if (data.vastTag != null || data.vastUrl != null) {
                    VastVideoPlayer(data, injectable)
                } else {
                    VideoPlayer(data, injectable)
                }
            } catch (e: Exception) {
                Log.error("Failed to create video player", e)

                val errorWithContext = CoreCompositeError(
                    error = e,
                    context = "${NtvVideoAdInjector::class.simpleName} createVideoPlayer"
                )
                CoreErrorReporting.recordOnce(errorWithContext)
                data.setInvalid(e)
                null
            }
        }
    }
}

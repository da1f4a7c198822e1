/*
 * Binds one top-story feed unit to a RecyclerView row: title, relative timestamp, branding,
 * author, share controls and a media area that shows a map, a video or gallery image, or a plain
 * image. setupView is the entry point for each bind. It first resets the views that only some
 * media kinds use, then fills the header parts, and runs setMedia last so media-specific click
 * listeners replace the generic ones. Navigation goes through an injected INavigator, or the
 * Navigator object for full-screen video. onViewRecycled releases the map view that setupMapUI
 * initializes.
 */
package com.torneren.android.app.feed.views

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.elnefen.magnumapi.network.model.GeoMap
import com.elnefen.magnumapi.network.model.content.support.AuthorStub
import com.elnefen.magnumapi.network.model.content.support.ImageStub
import com.elnefen.magnumapi.network.model.content.support.MediaStub
import com.elnefen.magnumapi.network.model.type.ContentType
import com.elnefen.magnumapi.network.model.unit.TopStoryUnit
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.databinding.UnitTopStoryBinding
import com.torneren.android.app.support.FeedClickListener
import com.torneren.android.app.support.setOnFeedClickListener
import com.torneren.android.app.utils.HtvDateUtils
import com.torneren.android.app.utils.INavigator
import com.torneren.android.app.utils.ImageUtils
import com.torneren.android.app.utils.Navigator
import com.torneren.android.app.utils.displayBranding

import torneren.android.feature_common.R

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The holder is reused across items, so every setup step must set or reset each view state it
 * touches rather than assume the layout defaults.
 */
class TopStoryViewHolder(private val binding: UnitTopStoryBinding) :
    RecyclerView.ViewHolder(binding.root), KoinComponent {

    companion object {
        /**
         * 60 × 60 × 1000 × 2 = 7,200,000 ms; the product fits in an Int before the widening to
         * Long.
         */
        private const val PUB_DATE_MAX_MS = (60 * 60 * 1000 * 2).toLong() // two hours

        /**
         * attachToRoot is false because RecyclerView attaches the row itself.
         */
        fun create(parent: ViewGroup): TopStoryViewHolder =
            UnitTopStoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                .run(::TopStoryViewHolder)
    }

    /**
     * Resolved lazily from Koin on first use.
     */
    private val navigator: INavigator by inject()

    /**
     * Read from itemView on each access instead of being cached.
     */
    private val context: Context
        get() = itemView.context

    /**
     * Throws if unit.story is null.
     */
    fun setupView(unit: TopStoryUnit, activity: HTVActivity, feedDistance: Int) {
        val mediaStub = unit.story!!

        // just resetting view states
        binding.topStoryMediaIconIV.visibility = View.GONE
        // Only the video and gallery branches set a new listener here, so without this a recycled
        // row would keep the previous item's play or slideshow action.
        binding.topStoryMediaIconIV.setOnClickListener(null)
        binding.topStoryMapView.visibility = View.GONE

        setViewPadding()
        displayBranding(
            mediaStub.branding, binding.topStoryBrandingTV,
            binding.topStoryBrandingIV, true
        )
        setupBrandingAccessibility(mediaStub, activity)
        setupTimestamp(mediaStub, activity, feedDistance)
        setupAuthor(mediaStub.author)
        setupShare(mediaStub)
        // Must run before setMedia, because the video branch replaces the selector listener set
        // here with one that opens full-screen video.
        setBrowseDetailClickListeners(activity, mediaStub, feedDistance)
        setMedia(activity, mediaStub, feedDistance)
    }

    private fun setupBrandingAccessibility(media: MediaStub, activity: HTVActivity) {
        // With no branding, the empty string is still formatted into the description.
        val brandingText = media.branding?.text ?: ""
        binding.topStoryBrandingIV.contentDescription =
            context.getString(R.string.story_branding_desc, brandingText)
        binding.topStoryBrandingIV.setOnClickListener { navigator.startBrowseDetailActivity(activity, media) }
    }

    /**
     * The order of the checks sets precedence: a map wins over video, video over gallery, and
     * anything else is a plain image. For example, a gallery-type story with has_video true takes
     * the video branch.
     */
    private fun setMedia(activity: HTVActivity, mediaStub: MediaStub, feedDistance: Int) {
        val hasVideo = mediaStub.type == ContentType.video ||
                mediaStub.type == ContentType.livevideo ||
                mediaStub.has_video
        val map = mediaStub.map

        if (map != null) {
            setupMapUI(map)
        } else if (hasVideo) {
            setupVideoUI(activity, mediaStub, feedDistance)
        } else if (ContentType.gallery == mediaStub.type) {
            setupGalleryUI(activity, mediaStub, feedDistance)
        } else {
            setupNormalImageUI(mediaStub)
        }
    }


    private fun setViewPadding() {
        val padding = context.resources.getDimension(R.dimen.feed_unit_margin).toInt()
        val paddingBottom = context.resources.getDimension(R.dimen.feed_unit_margin_bottom).toInt()
        // The top padding is always zero; only the sides and the bottom use dimension resources.
        itemView.setPadding(
            padding,
            0,
            padding,
            paddingBottom
        )
    }

    /**
     * Also sets the title text. Requires pub_date to be non-null.
     */
    private fun setupTimestamp(mediaStub: MediaStub, activity: HTVActivity, feedDistance: Int) {
        val onFeedClickListener = FeedClickListener(feedDistance, activity.meta) {
            navigator.startBrowseDetailActivity(activity, mediaStub)
        }

        var publishedTime = mediaStub.pub_date!!.time
        // With now = 10,000,000 and published = 2,000,000, the check compares 2,800,000 >
        // 2,000,000, so the time is hidden.
        if (System.currentTimeMillis() - PUB_DATE_MAX_MS > publishedTime) { // don't display time for post older than 2 hours
            publishedTime = 0
        }

        binding.topStoryTitleTV.setText(mediaStub.title, TextView.BufferType.SPANNABLE)
        // A pub_date at or before the epoch is also hidden, because zero and negative times fail
        // this check.
        if (publishedTime > 0) {
            binding.topStoryTimeTV.apply {
                visibility = View.VISIBLE
                text = HtvDateUtils.toRelativeTimeText(publishedTime).toString()
                contentDescription = getTimestampForAccessibility(resources, publishedTime)
                setOnClickListener(onFeedClickListener)
            }
        } else {
            binding.topStoryTimeTV.visibility = View.GONE
        }
    }

    private fun getTimestampForAccessibility(resources: Resources, timestamp: Long): String {
        val timestampText = HtvDateUtils.toAccessibilityRelativeTimeText(timestamp)
        return resources.getString(R.string.published_time_ago_desc, timestampText)
    }

    private fun setupAuthor(author: AuthorStub?) {
        // Both author views are hidden together, so a row never shows a picture without a name.
        if (author == null) {
            binding.topStoryAuthorPicIV.visibility = View.GONE
            binding.topStoryAuthorNameTV.visibility = View.GONE
        } else {
            binding.topStoryAuthorPicIV.visibility = View.VISIBLE
            binding.topStoryAuthorNameTV.visibility = View.VISIBLE

            binding.topStoryAuthorNameTV.apply {
                text =
                        String.format(context.getString(R.string.by_author), author.name)
                contentDescription =
                        String.format(context.getString(R.string.content_by_author), author.name)
                setOnClickListener {
                    navigator.startAuthorDetailActivity(context, author)
                }
            }
            // The picture and the name open the same author detail screen.
            ImageUtils.setImage(binding.topStoryAuthorPicIV, author.img)
            binding.topStoryAuthorPicIV.setOnClickListener {
                navigator.startAuthorDetailActivity(context, author)
            }
        }
    }

    private fun setupShare(mediaStub: MediaStub) {
        binding.topStoryShareContainer.setup(
            mediaStub,
            mediaStub.title,
            mediaStub.type,
            null
        )
    }

    private fun setBrowseDetailClickListeners(
        activity: HTVActivity, mediaStub: MediaStub,
        feedDistance: Int
    ) {
        val onFeedClickListener = FeedClickListener(feedDistance, activity.meta) {
            navigator.startBrowseDetailActivity(activity, mediaStub)
        }

        // The title and the selector share one listener instance, so both report the same feed
        // distance and metadata.
        binding.topStoryTitleTV.setOnClickListener(onFeedClickListener)
        binding.topStorySelector.setOnClickListener(onFeedClickListener)
    }

    private fun setupVideoUI(activity: HTVActivity, mediaStub: MediaStub, feedDistance: Int) {
        binding.topStoryIV.visibility = View.VISIBLE
        setupImageAndCopyright(mediaStub.img)
        // Stories that reach this branch only through has_video show the image without a play
        // icon. Their selector keeps the detail-screen listener.
        if (mediaStub.type == ContentType.video || mediaStub.type == ContentType.livevideo) {
            val onFeedClickListener = FeedClickListener(feedDistance, activity.meta) {
                Navigator.startFullScreenVideo(activity, mediaStub.coid)
            }
            binding.topStoryMediaIconIV.visibility = View.VISIBLE
            binding.topStoryMediaIconIV.setImageResource(R.drawable.vector_play)
            binding.topStoryMediaIconIV.contentDescription =
                    activity.getString(R.string.article_video_play_bt_desc)
            binding.topStoryMediaIconIV.setOnClickListener(onFeedClickListener)
            // Overrides the detail listener set earlier, so tapping the image area plays the
            // video.
            binding.topStorySelector.setOnClickListener(onFeedClickListener)
        }
    }

    private fun setupGalleryUI(activity: HTVActivity, mediaStub: MediaStub, feedDistance: Int) {
        binding.topStoryIV.visibility = View.VISIBLE
        setupImageAndCopyright(mediaStub.img)
        binding.topStoryMediaIconIV.apply {
            visibility = View.VISIBLE
            setImageResource(R.drawable.vector_slideshow)
            contentDescription = activity.getString(
                R.string.article_gallery_open_bt_desc
            )
            // Unlike the video branch, the selector keeps opening the detail screen; only the icon
            // is bound here.
            setOnFeedClickListener(feedDistance, activity.meta) {
                navigator.startBrowseDetailActivity(activity, mediaStub)
            }
        }
    }

    private fun setupNormalImageUI(mediaStub: MediaStub) {
        binding.topStoryIV.visibility = View.VISIBLE
        setupImageAndCopyright(mediaStub.img)
    }

    private fun setupMapUI(geoMap: GeoMap) {
        setupImageAndCopyright(null)
        binding.topStoryMapView.apply {
            visibility = View.VISIBLE
            // Panning and zooming are turned off before initialize and configure run.
            allowPanAndZoom = false
            initialize()
            configure(geoMap)
        }
    }

    private fun setupImageAndCopyright(img: ImageStub?) {
        ImageUtils.setImage(binding.topStoryIV, img, true)
        // A blank alt text, such as "  ", falls back to the default description, the same as a
        // missing one.
        binding.topStorySelector.contentDescription =
            if (img?.alt_text.isNullOrBlank()) context.getString(R.string.default_image_desc)
            else img?.alt_text

        // black_alpha_70 is used when there is no image (the map case), and black_alpha_60 when
        // there is one.
        val backgroundColorRes = if (img == null)
            R.color.black_alpha_70 else R.color.black_alpha_60
        binding.topStoryBottomBg.setBackgroundColor(
            ContextCompat.getColor(
                context,
                backgroundColorRes
            )
        )

        val copyright = img?.copyright

        if (copyright.isNullOrEmpty()) {
            binding.topStoryImgCopyrightTv.visibility = View.GONE
        } else {
            val copyrightAccessibilityText = String.format(
                context.getString(R.string.image_copyright_desc), copyright
            )
            binding.topStoryImgCopyrightTv.apply {
                text = copyright
                contentDescription = copyrightAccessibilityText
                visibility = View.VISIBLE
            }
        }
    }

    /**
     * Called from outside the holder when the row is recycled. It tears down the map view, which
     * setupMapUI initializes again on its next map bind.
     */
    fun onViewRecycled() {
        binding.topStoryMapView.clear()
        binding.topStoryMapView.destroy()
    }
}

/*
 * Binds one story item in a feed list: the title, the header media (a map, video, gallery or plain
 * image), the timestamp, the branding, the author row, the share button, the padding and the
 * accessibility actions. setupView is the entry point. It first calls resetView, so a recycled
 * holder drops the listeners, visibility and accessibility actions left from its last binding.
 * Each setup helper then fills one part of the view from the same MediaStub. The ids of the video
 * and author accessibility actions are kept in fields so the next reset can remove them, and
 * onViewRecycled tears down the map view.
 */
package com.torneren.android.app.feed.views

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.elnefen.magnumapi.network.model.GeoMap
import com.elnefen.magnumapi.network.model.content.support.AuthorStub
import com.elnefen.magnumapi.network.model.content.support.ImageStub
import com.elnefen.magnumapi.network.model.content.support.MediaStub
import com.elnefen.magnumapi.network.model.type.ContentType
import com.elnefen.magnumapi.network.model.unit.StoryUnit
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.databinding.UnitStoryBinding
import com.torneren.android.app.support.FeedClickListener
import com.torneren.android.app.utils.HtvDateUtils
import com.torneren.android.app.utils.INavigator
import com.torneren.android.app.utils.ImageUtils
import com.torneren.android.app.utils.Navigator
import com.torneren.android.app.utils.displayBranding
import com.torneren.android.app.utils.kotlinextensions.setVisible
import com.torneren.android.feature_author_details.ui.AuthorDetailActivity

import torneren.android.feature_common.R

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Implements KoinComponent so that the navigator field can be resolved with inject().
 */
class StoryViewHolder(private val binding: UnitStoryBinding) : RecyclerView.ViewHolder(binding.root), KoinComponent {

    /**
     * 7200000 ms is 2 × 3600 × 1000, so a story counts as recent for exactly two hours.
     */
    companion object {
        // timestamps older than two hours are not shown
        private const val PUB_DATE_MAX_MS = 7200000L

        @JvmStatic
        fun create(parent: ViewGroup): StoryViewHolder {
            // attachToParent is false because the RecyclerView adds the item view to the parent
            // itself.
            val viewBinding = UnitStoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return StoryViewHolder(viewBinding)
        }
    }

    /**
     * Read from itemView on every access, so it always matches the context the view currently
     * belongs to.
     */
    private val context: Context
        get() = itemView.context

    /**
     * Koin resolves this lazily, on first use inside a click listener.
     */
    private val navigator: INavigator by inject()

    /**
     * Holds the id returned by ViewCompat.addAccessibilityAction, or null if no such action has
     * been added yet.
     */
    private var launchVideoAccessibilityActionId: Int? = null
    private var showAuthorAccessibilityActionId: Int? = null

    /**
     * The media must be non-null, or the !! throws. Order matters: resetView runs first, and
     * setOpenArticleClickListeners runs before renderMedia so that the video branch can replace
     * the header container's article listener with its own.
     */
    fun setupView(storyUnit: StoryUnit, activity: HTVActivity, feedDistance: Int) {
        val media = storyUnit.media!!

        resetView()

        setupShare(media)
        setupTitle(media)
        setOpenArticleClickListeners(activity, media, feedDistance)
        renderMedia(activity, media, feedDistance)
        setupTimestamp(media)
        displayBranding(media.branding, binding.storyBrandingTv, binding.storyBrandingImg)
        setupAuthor(activity, media.author)
        setViewPadding(storyUnit.suppressSpace)
        setupRootContentDescription(media)
    }

    /**
     * Example: title "Storm" with a named author and no branding text gives "Storm", a newline,
     * then the by_author string formatted with the name. Blank parts are skipped, so no trailing
     * newline is added.
     */
    private fun setupRootContentDescription(media: MediaStub) {
        val title = media.title
        val authorName = media.author?.let { author ->
            context.getString(R.string.by_author).format(author.name)
        }.orEmpty()
        val brandingName = media.branding?.text?.takeIf { it.isNotBlank() }?.let { text ->
            context.getString(R.string.story_branding_desc, text)
        }.orEmpty()
        binding.root.contentDescription = buildString {
            append(title)
            if (authorName.isNotBlank()) {
                append("\n").append(authorName)
            }
            if (brandingName.isNotBlank()) {
                append("\n").append(brandingName)
            }
        }
    }

    private fun resetView() {
        listOf(
            itemView,
            binding.storyHeaderImageContainer,
            binding.storyHeaderOverlayIcon,
            binding.authorLayout.storyAuthorNameTv,
            binding.authorLayout.storyAuthorImg
        ).forEach { view -> view.setOnClickListener(null)
        }

        arrayOf(
            binding.storyHeaderOverlayIcon,
            binding.storyBrandingTv,
            binding.storyBrandingImg,
            binding.storyMapView,
            binding.imageCopyrightTv
        ).forEach { view -> view.isVisible = false }

        binding.storyHeaderImage.contentDescription = ""
        // Removes the actions added by the previous binding, so they do not pile up on a reused
        // root view.
        launchVideoAccessibilityActionId?.let { id ->
            ViewCompat.removeAccessibilityAction(binding.root, id)
        }
        showAuthorAccessibilityActionId?.let { id ->
            ViewCompat.removeAccessibilityAction(binding.root, id)
        }
    }

    /**
     * Top padding is always 0. The bottom margin is dropped when the unit asks to suppress space.
     */
    private fun setViewPadding(suppressSpace: Boolean) {
        val feedMarginHorizontal = context.resources.getDimension(R.dimen.feed_unit_margin).toInt()
        val feedMarginVertical = context.resources.getDimension(R.dimen.feed_unit_margin_bottom).toInt()

        itemView.setPadding(
            feedMarginHorizontal,
            0,
            feedMarginHorizontal,
            if (suppressSpace) 0 else feedMarginVertical
        )
    }

    private fun setupTitle(media: MediaStub) {
        // SPANNABLE lets the title text be styled in place after it is set.
        binding.storyTitleTv.setText(media.title, TextView.BufferType.SPANNABLE)
    }

    /**
     * Example: published 30 minutes ago gives a difference of 1,800,000, which is within the
     * limit, so the time is shown. Published 3 hours ago gives 10,800,000, which is over the
     * limit, so the timestamp becomes 0 and the view is hidden. A null pub_date also gives 0 and
     * is hidden.
     */
    private fun setupTimestamp(media: MediaStub) {
        var timestamp = media.pub_date?.time ?: 0L
        if (System.currentTimeMillis() - timestamp > PUB_DATE_MAX_MS) {
            timestamp = 0
        }
        if (timestamp > 0) {
            with(binding.storyTime) {
                isVisible = true
                text = HtvDateUtils.toRelativeTimeText(timestamp).toString()
                contentDescription = getTimestampForAccessibility(resources, timestamp)
            }
        } else {
            binding.storyTime.isVisible = false
        }
    }

    /**
     * Wraps the spoken relative time in the published_time_ago_desc format string.
     */
    private fun getTimestampForAccessibility(resources: Resources, timestamp: Long): String {
        return resources.getString(
            R.string.published_time_ago_desc,
            HtvDateUtils.toAccessibilityRelativeTimeText(timestamp)
        )
    }

    /**
     * Inside AuthorDetailActivity the listener is null, so the name, row and image do not open
     * another author page. Elsewhere all three share one listener that opens the author detail
     * screen.
     */
    private fun setupAuthor(activity: HTVActivity, author: AuthorStub?) {
        if (author == null) {
            binding.authorLayout.root.isVisible = false
        } else {
            val authorProfileClickListener: View.OnClickListener? = if (activity is AuthorDetailActivity) {
                null
            } else {
                View.OnClickListener {
                    navigator.startAuthorDetailActivity(activity, author)
                }
            }
            with(binding.authorLayout.storyAuthorNameTv) {
                text = context.getString(R.string.by_author).format(author.name)
                setOnClickListener(authorProfileClickListener)
            }

            with(binding.authorLayout.root) {
                contentDescription = context.getString(R.string.content_by_author).format(author.name)
                setOnClickListener(authorProfileClickListener)
                isVisible = true
            }

            ImageUtils.setImage(binding.authorLayout.storyAuthorImg, author.img)
            binding.authorLayout.storyAuthorImg.setOnClickListener(authorProfileClickListener)
            // The action clicks the author row, so it runs the same listener, or nothing when that
            // listener is null, and still reports the action as handled.
            showAuthorAccessibilityActionId =
                ViewCompat.addAccessibilityAction(binding.root, context.getString(R.string.action_show_author)) { view, arguments ->
                    binding.authorLayout.root.callOnClick()
                    true
                }
        }
    }

    /**
     * No analytics listener is passed. The accessibility action forwards to the container's own
     * click handling.
     */
    private fun setupShare(media: MediaStub) {
        binding.shareButtonContainer.setup(
            media = media,
            title = media.title,
            type = media.type,
            shareAnalyticsListener = null
        )

        // accessibility action that triggers the share button
        ViewCompat.addAccessibilityAction(binding.root, context.getString(R.string.action_share)) { view, arguments ->
            binding.shareButtonContainer.callOnClick()
            true // returning true indicates you have handled the action
        }
    }

    private fun setupImage(imageStub: ImageStub?) {
        ImageUtils.setImage(binding.storyHeaderImage, imageStub, true)
        setupCopyright(imageStub?.copyright)
    }

    private fun setupCopyright(copyright: String?) {
        binding.imageCopyrightTv.setVisible(copyright.orEmpty().isNotBlank())
        with(binding.imageCopyrightTv) {
            text = copyright.orEmpty()
            contentDescription = context.getString(R.string.image_copyright_desc).format(copyright.orEmpty())
        }
    }

    /**
     * One FeedClickListener, built from feedDistance and activity.meta, is shared by all five
     * views. Each of them opens the browse detail screen.
     */
    private fun setOpenArticleClickListeners(activity: HTVActivity, media: MediaStub, feedDistance: Int) {
        val clickListener = FeedClickListener(feedDistance = feedDistance, meta = activity.meta) {
            navigator.startBrowseDetailActivity(activity, media)
        }
        binding.storyRoot.setOnClickListener(clickListener)
        binding.storyBrandingImg.setOnClickListener(clickListener)
        binding.storyTime.setOnClickListener(clickListener)
        binding.storyTitleTv.setOnClickListener(clickListener)
        binding.storyHeaderImageContainer.setOnClickListener(clickListener)
    }

    /**
     * A map wins over the content type. A video that also has a map is shown as a map, then video
     * or live video, then gallery, and anything else as a plain image.
     */
    private fun renderMedia(activity: HTVActivity, media: MediaStub, feedDistance: Int) {
        val map = media.map
        if (map != null) {
            setupMapUI(map)
        } else if (media.type == ContentType.video || media.type == ContentType.livevideo) {
            setupVideoUI(activity, media, feedDistance)
        } else if (media.type == ContentType.gallery) {
            setupGalleryUI(activity, media)
        } else {
            setupNormalImageUI(media)
        }
    }

    private fun setupMapUI(geoMap: GeoMap) {
        with(binding.storyHeaderImage) {
            isVisible = false
        }
        setupImage(null)

        with(binding.storyMapView) {
            isVisible = true
            allowPanAndZoom = false
            initialize()
            configure(geoMap)
        }
    }

    /**
     * Overrides the header container's article listener, so tapping the image plays the video in
     * full screen instead. It calls the static Navigator rather than the injected one.
     */
    private fun setupVideoUI(activity: HTVActivity, media: MediaStub, feedDistance: Int) {
        with(binding.storyHeaderImage) {
            isVisible = true
        }
        setupImage(media.img)

        //feed play video tracking
        val clickListener = FeedClickListener(feedDistance = feedDistance, meta = activity.meta) {
            Navigator.startFullScreenVideo(activity, media.coid)
        }
        with(binding.storyHeaderOverlayIcon) {
            isVisible = true
            setImageResource(R.drawable.vector_play)
            contentDescription = context.getString(R.string.article_video_play_bt_desc)
            setOnClickListener(clickListener)
        }
        binding.storyHeaderImageContainer.setOnClickListener(clickListener)
        launchVideoAccessibilityActionId =
            ViewCompat.addAccessibilityAction(binding.root, context.getString(R.string.action_launch_fullscreen_video)) { view, arguments ->
                binding.storyHeaderOverlayIcon.callOnClick()
                true // returning true indicates you have handled the action
            }
    }

    /**
     * The overlay opens browse detail directly, without a FeedClickListener, while the header
     * container keeps the article listener set earlier.
     */
    private fun setupGalleryUI(activity: HTVActivity, media: MediaStub) {
        with(binding.storyHeaderImage) {
            isVisible = true
        }
        setupImage(media.img)
        with(binding.storyHeaderOverlayIcon) {
            isVisible = true
            setImageResource(R.drawable.vector_slideshow)
            contentDescription = context.getString(R.string.article_gallery_open_bt_desc)
            setOnClickListener {
                navigator.startBrowseDetailActivity(activity, media)
            }
        }
    }

    private fun setupNormalImageUI(media: MediaStub) {
        with(binding.storyHeaderImage) {
            isVisible = true
        }
        setupImage(media.img)
    }

    /**
     * Clears and then destroys the map view. setupMapUI calls initialize again the next time this
     * holder binds a map.
     */
    fun onViewRecycled() {
        // dispose map
        with(binding.storyMapView) {
            clear()
            destroy()
        }
    }
}

/*
 * Follows the article list's scrolling, posting an event when a header nears the top or when the
 * header governing the first visible row changes. When a video header has been clicked, it also
 * moves a floating video view over that header, pins it to the top of the screen, or lets the next
 * header push it up. It pauses and resumes the player as the floating view's midpoint leaves or
 * re-enters the screen. Callers set clickedVideoAdapterIndex to start this and call resetHover to
 * stop it. Each positioning pass clears the cached next-header lookup first, so every step in that
 * pass sees the same value.
 */
package com.torneren.android.feature_article_details.ui

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torneren.android.app.support.events.postEvent
import com.torneren.android.app.videoplayer.PlayerAdapter
import com.torneren.android.feature_article_details.domain.model.ArticleHeader
import com.torneren.android.feature_article_details.ui.viewholders.header.VideoHeaderViewHolder

class ScrollManager(
    private val recyclerView: RecyclerView,
    private val videoHover: View,
    private val videoHeightPx: Int,
    private val articleAdapter: ArticleAdapter,
    private val playerAdapter: PlayerAdapter,
    private val onHoverResetAction: (() -> Unit)? = null
) : RecyclerView.OnScrollListener() {

    /**
     * The list must already have a LinearLayoutManager when this is built, or the cast throws.
     */
    private val layoutManager = recyclerView.layoutManager as LinearLayoutManager

    private var headerFromFirstVisibleContent: ArticleHeader? = null
    /**
     * Adapter index of the last header reported as reaching the top, or -1; it stops the same
     * header from posting the event again on every scroll.
     */
    var lastHeaderDisplayed: Int = -1

    /**
     * Adapter position of the video header whose video plays in the hover, or -1 for none, in
     * which case every scroll releases the player.
     */
    var clickedVideoAdapterIndex = -1

    private var isDockedAtTheTop = false
    private var isHoverAtLeastHalfVisible = false

    init {
        recyclerView.addOnScrollListener(this)
        hideVideoHover()
    }

    private fun getPlayingVideoHeader(): VideoHeaderViewHolder? {
        return recyclerView
            .findViewHolderForAdapterPosition(clickedVideoAdapterIndex) as? VideoHeaderViewHolder
    }

    private fun getClickedHeaderView(): View? {
        return getPlayingVideoHeader()?.binding?.topImageContainer
    }

    /**
     * Adds the container's offset inside its row to the row's offset in the list: with a row top
     * of -120 and a container top of 20, the result is -100, already scrolled past the top. It
     * returns 0 when the holder is not bound, which callers do not count as being below the top.
     */
    private fun getTopOfPlayingVideoHeader(): Int {
        return getPlayingVideoHeader()?.let {
            return it.binding.topImageContainer.top + it.binding.root.top
        } ?: 0
    }

    /**
     * Callbacks fire only on a change, so repeated true values resume the player once.
     */
    private fun setHoverAtLeastHalfVisible(value: Boolean) {
        if (value != isHoverAtLeastHalfVisible) {
            if (value) {
                onHoverBecomeMoreThanHalfVisible()
            } else {
                onHoverBecomeLessThanHalfVisible()
            }
        }
        isHoverAtLeastHalfVisible = value
    }

    override fun onScrolled(scrolledRecyclerView: RecyclerView, dx: Int, dy: Int) {
        // On an empty list the first visible position is -1, so the header checks are skipped.
        if (layoutManager.itemCount > 0) {
            checkIfHeaderReachedTheTop()
            checkIfFirstVisibleContentChanged()
        }

        if (clickedVideoAdapterIndex == -1) {
            playerAdapter.releasePlayer()
        } else {
            calculateNewVideoHoverPositionAndUpdate()
            val videoHoverHalfVisible = videoHoverHalfVisible()
            setHoverAtLeastHalfVisible(videoHoverHalfVisible)
        }
    }

    fun getHeaderFromFirstVisibleContent(): ArticleHeader? {
        val firstVisibleContentIndex = layoutManager.findFirstVisibleItemPosition()
        return articleAdapter.getFirstHeaderBeforeIndex(firstVisibleContentIndex)
    }

    fun calculateNewVideoHoverPositionAndUpdate() {
        // reset before sync -- will be calculated in showVideoHoverAtUpdatedPosition
        nextStoryUpdated = false
        showVideoHoverAtUpdatedPosition()
    }

    /**
     * The hover is hidden before the index is cleared, because hideVideoHover needs the index to
     * find the clicked container and make it visible again.
     */
    fun resetHover() {
        hideVideoHover()
        onHoverResetAction?.invoke()
        clickedVideoAdapterIndex = -1
    }

    private fun checkIfHeaderReachedTheTop() {
        val firstVisibleContentIndex = layoutManager.findFirstVisibleItemPosition()
        val firstVisibleContent = articleAdapter.getItem(firstVisibleContentIndex)
        if (firstVisibleContent is ArticleHeader) {
            val headerView = layoutManager.findViewByPosition(firstVisibleContentIndex)
            // Fires only when at least 90% of the header's height lies below the list top: with a
            // height of 200, a list top of 0 and a bottom of 185, 185 ≥ 180 passes, but a bottom
            // of 170 does not.
            if (headerView != null &&
                firstVisibleContentIndex != lastHeaderDisplayed &&
                headerView.bottom - recyclerView.top >= (headerView.bottom - headerView.top) * 0.9
            ) {
                lastHeaderDisplayed = firstVisibleContentIndex
                postEvent(OnHeaderReachedTheTopEvent(firstVisibleContentIndex, firstVisibleContent))
            }
        }
    }

    private fun checkIfFirstVisibleContentChanged() {
        val firstVisibleContentHeader = getHeaderFromFirstVisibleContent()
        // A null result keeps the previous header, so no event is posted for it.
        if (firstVisibleContentHeader != null && firstVisibleContentHeader != headerFromFirstVisibleContent) {
            headerFromFirstVisibleContent = firstVisibleContentHeader
            postEvent(OnFirstVisibleContentChangedEvent(firstVisibleContentHeader))
        }
    }

    private fun videoHoverHalfVisible(): Boolean {
        // With a videoHeightPx of 400 and y = -150, the midpoint is 50, which counts as visible,
        // while y = -250 gives -50, which does not.
        val videoHoverMiddle = videoHeightPx / 2 + videoHover.y.toInt()
        return videoHoverMiddle >= 0 && videoHoverMiddle <= recyclerView.bottom
    }

    private fun onHoverBecomeMoreThanHalfVisible() {
        playerAdapter.resume()
    }

    private fun onHoverBecomeLessThanHalfVisible() {
        playerAdapter.pause()
        playerAdapter.showControls(true)
    }

    /**
     * If the hover is not docked and no header follows the clicked media on screen, the hover
     * stays where it was.
     */
    private fun showVideoHoverAtUpdatedPosition() {
        updateDockedStatus()

        if (isDockedAtTheTop) {
            showHoverDockedAtTopOfScreen()
        } else {
            val playingVideoHeader = getPlayingVideoHeader()
            if (playingVideoHeader != null && getTopOfPlayingVideoHeader() > 0) {
                showHoverOnTopOfClickedHeader()
            } else {
                getNextVisibleHeaderAfterClickedMedia()?.let { next ->
                    when {
                        next.top <= 0 -> {
                            resetHover()
                        }
                        (next.top > videoHeightPx) -> {
                            showHoverDockedAtTopOfScreen()
                        }
                        else -> {
                            // The hover's bottom meets the next header's top: with a next.top of
                            // 300 and a videoHeightPx of 400, y becomes -100.
                            showHoverDockedAtTopOfNextStory(next.top)
                        }
                    }
                }
            }
        }
    }

    /**
     * The hover leaves the docked state when the clicked header scrolls back below the top, or
     * when the next header comes within one pixel of the hover's bottom. It enters the docked
     * state only once the clicked header is at or above the top and the next header is absent or
     * at least one video height down.
     */
    private fun updateDockedStatus() {
        if (isDockedAtTheTop) {
            val playingHeader = getPlayingVideoHeader()
            if (playingHeader != null && getTopOfPlayingVideoHeader() > 0) {
                isDockedAtTheTop = false
            } else {
                val nextHeader = getNextVisibleHeaderAfterClickedMedia()
                if (nextHeader != null && nextHeader.top <= videoHover.bottom + 1) {
                    isDockedAtTheTop = false
                }
            }
        } else {
            val nextHeader = getNextVisibleHeaderAfterClickedMedia()
            val playingHeader = getPlayingVideoHeader()
            if (playingHeader != null && getTopOfPlayingVideoHeader() <= 0 &&
                (nextHeader == null || nextHeader.top >= videoHeightPx)
            ) {
                isDockedAtTheTop = true
            }
        }
    }

    private var nextStory: View? = null
    private var nextStoryUpdated: Boolean = false
    /**
     * The result is cached until nextStoryUpdated is cleared. It scans the visible positions after
     * the clicked index and returns the view of the first header it finds.
     */
    private fun getNextVisibleHeaderAfterClickedMedia(): View? {
        if (!nextStoryUpdated) {
            nextStory = ((layoutManager.findFirstVisibleItemPosition())..(layoutManager.findLastVisibleItemPosition()))
                .asSequence()
                .filter { it > clickedVideoAdapterIndex }
                .filter { articleAdapter.getItem(it) is ArticleHeader }
                .map { layoutManager.findViewByPosition(it) }
                .firstOrNull()
            nextStoryUpdated = true
        }
        return nextStory
    }

    private fun isClickedMediaVisible(): Boolean {
        val clickedHeaderView = getClickedHeaderView() ?: return false
        val clickedMediaHeaderTop = getTopOfPlayingVideoHeader()
        val visibleHeight = clickedMediaHeaderTop + clickedHeaderView.bottom
        return visibleHeight >= 0 && clickedMediaHeaderTop <= recyclerView.bottom
    }

    private fun hideVideoHover() {
        // The hover is moved its full height plus 50 pixels above the top edge, so none of it
        // shows.
        videoHover.y = (-videoHeightPx - 50).toFloat()
        isDockedAtTheTop = false
        getClickedHeaderView()?.visibility = View.VISIBLE
    }

    private fun showHoverDockedAtTopOfScreen() {
        videoHover.y = 0.0f
        // INVISIBLE rather than GONE keeps the container's space, so the rows below do not shift
        // while the hover covers it.
        getClickedHeaderView()?.visibility = View.INVISIBLE
    }

    private fun showHoverOnTopOfClickedHeader() {
        if (isClickedMediaVisible()) {
            videoHover.y = getTopOfPlayingVideoHeader().toFloat()
            getClickedHeaderView()?.visibility = View.INVISIBLE
        } else {
            hideVideoHover()
        }
    }

    private fun showHoverDockedAtTopOfNextStory(nextStoryTop: Int) {
        videoHover.y = (nextStoryTop - videoHeightPx).toFloat()
        getClickedHeaderView()?.visibility = View.INVISIBLE
    }
}

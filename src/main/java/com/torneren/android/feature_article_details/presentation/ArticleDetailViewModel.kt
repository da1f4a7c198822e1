/*
 * Keeps one flat list of header and body items that grows story by story. loadArticle resets the
 * list and fetches the first story. onScrolledNearTheEnd fetches the next coid, named by the last
 * header, that has not been requested yet. append publishes a copy of the whole list each time.
 * requestedCoids is shared by both paths, so no coid is fetched twice within one load. After the
 * first story, the view model either asks the autoplay question or tries autoplay at once. View
 * tracking follows the header reported as first visible.
 */
package com.torneren.android.feature_article_details.presentation

import androidx.lifecycle.MutableLiveData
import com.elnefen.android.hub.onFailure
import com.elnefen.android.hub.onSuccess
import com.elnefen.magnumapi.network.exception.ApiTimeoutException
import com.torneren.android.app.application.HTVViewModel
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.app.utils.SingleLiveEvent
import com.torneren.android.feature_article_details.domain.ArticleDetailSettings
import com.torneren.android.feature_article_details.domain.ArticlesViewedTracker
import com.torneren.android.feature_article_details.domain.GetDetailContent
import com.torneren.android.feature_article_details.domain.model.ArticleContent
import com.torneren.android.feature_article_details.domain.model.ArticleHeader
import com.torneren.android.feature_article_details.domain.model.ContentDetails
import com.torneren.android.feature_article_details.domain.model.VideoHeader
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Loads a story, then the stories its "next" list names, one at a time as the reader nears the
 * end, into one growing list.
 */
class ArticleDetailViewModel(
    dispatchers: CoroutineDispatcherProvider,
    private val getDetailContent: GetDetailContent,
    private val articlesViewedTracker: ArticlesViewedTracker,
    private val articleDetailSettings: ArticleDetailSettings
) : HTVViewModel(dispatchers) {

    sealed class ViewState {
        object Loading : ViewState()
        /**
         * isTimeoutError is true only for an ApiTimeoutException; the screen shows a separate
         * retry view for that case.
         */
        class Failure(val isTimeoutError: Boolean) : ViewState()
        class ShowingContent(val items: List<ArticleContent>) : ViewState()
    }

    sealed class Event {
        object ShowAutoplayModal : Event()
        /**
         * position is the adapter index of the header whose video plays; the autoplay path always
         * sends 0.
         */
        class PlayVideo(val position: Int, val header: VideoHeader) : Event()
    }

    val viewState = MutableLiveData<ViewState>()
    val events = SingleLiveEvent<Event>()

    /**
     * Headers and body items of every loaded story, in load order; appended to, and emptied only
     * by loadArticle.
     */
    private val items = mutableListOf<ArticleContent>()
    // Every coid asked for, so a story that failed to load is not asked for again.
    private val requestedCoids = mutableSetOf<Int>()
    /**
     * The next-story fetch, if any; no second one starts while it is active.
     */
    private var nextStoryJob: Job? = null
    /**
     * The header last reported as first visible, kept so tracking can restart when the screen
     * returns.
     */
    private var currentHeader: ArticleHeader? = null

    fun loadArticle(coid: Int): Job = launch(dispatchers.ui) {
        // Clearing both collections makes a retry start from scratch; marking the first coid keeps
        // a next list that points back to it from appending it again.
        items.clear()
        requestedCoids.clear()
        requestedCoids += coid
        viewState.value = ViewState.Loading
        getDetailContent.execute(coid)
            .onSuccess { details ->
                append(details)
                // Either ask first, and autoplayFirstVideo then waits for onAutoplayAnswered, or
                // try autoplay now.
                if (articleDetailSettings.shouldRequestAutoplayVideos) {
                    events.value = Event.ShowAutoplayModal
                } else {
                    autoplayFirstVideo()
                }
            }
            .onFailure {
                viewState.value = ViewState.Failure(it is ApiTimeoutException)
            }
    }

    /**
     * Appends the first story the last one names that was not asked for yet; one at a time.
     */
    fun onScrolledNearTheEnd() {
        if (nextStoryJob?.isActive == true) return
        // The newest story's header is the last header in the list; with nothing loaded there is
        // nothing to follow.
        val lastHeader = items.lastOrNull { it is ArticleHeader } as? ArticleHeader ?: return
        // For next coids [12, 15] with 12 already requested, 15 is chosen; when all are requested,
        // the chain ends here.
        val nextCoid = lastHeader.nextContentCoids.firstOrNull { it !in requestedCoids } ?: return
        requestedCoids += nextCoid
        nextStoryJob = launch(dispatchers.ui) {
            // Only success appends; a failure leaves the list and view state as they were.
            getDetailContent.execute(nextCoid).onSuccess(::append)
        }
    }

    private fun append(details: ContentDetails) {
        items += details.detailContent
        items += details.contentList
        // A copy is published, so later appends do not change a list the screen already holds.
        viewState.value = ViewState.ShowingContent(items.toList())
    }

    /** Called once the autoplay question has been answered. */
    fun onAutoplayAnswered() = autoplayFirstVideo()

    private fun autoplayFirstVideo() {
        // Only the very first item, the opening story's header, can autoplay, and only if it is a
        // VideoHeader.
        val header = items.firstOrNull() as? VideoHeader ?: return
        if (articleDetailSettings.isAutoplayVideosEnabled) events.value = Event.PlayVideo(0, header)
    }

    /**
     * Each change of the top story restarts view tracking for that story's header.
     */
    fun onFirstVisibleHeaderChanged(header: ArticleHeader) {
        currentHeader = header
        articlesViewedTracker.startTrackingArticleView(header)
    }

    /**
     * Resumes tracking for the same story; does nothing before any header has been reported.
     */
    fun onScreenShown() {
        currentHeader?.let { articlesViewedTracker.startTrackingArticleView(it) }
    }

    fun onScreenHidden() = articlesViewedTracker.stopTrackingArticleView()
}

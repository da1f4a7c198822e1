/*
 * Measures how long a single article stays open and hands each finished view to the repository.
 * Starting records a start time in current; stopping stamps the end time, clears current and
 * stores the record on a background coroutine. Starting a different article first stops the
 * running one, so at most one view is open at a time, while starting the same coid again is
 * ignored.
 */
package com.torneren.android.feature_article_details.domain

import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.feature_article_details.domain.model.ArticleHeader

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import timber.log.Timber

import kotlin.coroutines.CoroutineContext

/**
 * Tracks how long articles are viewed and stores the finished views
 * through the repository.
 */
class ArticlesViewedTracker(
    private val dispatchers : CoroutineDispatcherProvider,
    private val articlesViewedRepository : ArticlesViewedRepository
) : CoroutineScope{

    var current : ArticleViewedInfo? = null

    /**
     * SupervisorJob keeps one failed store from cancelling the scope, so later launches still run.
     */
    override val coroutineContext: CoroutineContext by lazy {
        dispatchers.bg + SupervisorJob() + CoroutineName(this.LOG_TAG)
    }

    fun startTrackingArticleView(header: ArticleHeader){
        val coid = header.coid
        if (current != null && coid == current!!.coid) {
            Timber.tag(LOG_TAG)
            Timber.d("already tracking ${header.coid}.")
            return
        }

        Timber.tag(LOG_TAG)
        Timber.d("startTrackingArticleView: ${header.coid}")
        // Just in case we we're already tracking another article, stop tracking
        stopTrackingArticleView()

        // An endTime of -1 marks the view as still open until stopTrackingArticleView sets it.
        current =
            ArticleViewedInfo(
                coid = coid,
                startTime = System.currentTimeMillis(),
                endTime = -1
            )
    }

    fun stopTrackingArticleView() {
        // Copying before clearing current means a later start cannot change the record being
        // stored.
        val tracked = current?.copy(endTime = System.currentTimeMillis())
        current = null

        // A record that fails isValid is dropped without being stored.
        if (tracked == null || !tracked.isValid()) return

        Timber.tag(LOG_TAG)
        Timber.d("stopTrackingArticleView. coid: ${tracked.coid}, duration: ${tracked.viewDuration}ms")

        // Storing runs in the background, and the caller does not wait for it to finish.
        launch {
            articlesViewedRepository
                .storeArticleViewedRecord(tracked)
        }
    }
}

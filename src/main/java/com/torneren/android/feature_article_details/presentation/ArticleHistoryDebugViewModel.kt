/*
 * Reads the whole view history on each loadHistory call and publishes it reversed, so the last
 * stored entry comes first.
 */
package com.torneren.android.feature_article_details.presentation

import androidx.lifecycle.MutableLiveData
import com.torneren.android.app.application.HTVViewModel
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.feature_article_details.domain.ArticleHistoryDataSource
import com.torneren.android.feature_article_details.domain.ArticleViewedInfo
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Lists the stored article views, newest first, for checking the history by hand.
 */
class ArticleHistoryDebugViewModel(
    dispatchers: CoroutineDispatcherProvider,
    private val historyDataSource: ArticleHistoryDataSource
) : HTVViewModel(dispatchers) {

    val history = MutableLiveData<List<ArticleViewedInfo>>()

    fun loadHistory(): Job = launch {
        // postValue may be called from any thread; asReversed gives a reversed view of the list,
        // not a re-sorted one.
        history.postValue(historyDataSource.getViewHistory().asReversed())
    }
}

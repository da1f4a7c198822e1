/*
 * Checks under Robolectric that the ArticleHistoryDataSource from Koin keeps all of 140 saved
 * reads, and that one more save trims the history to the newest 100.
 */
package com.torneren.android.feature_article_details.data.history

import com.torneren.android.feature_article_details.domain.ArticleHistoryDataSource
import com.torneren.android.feature_article_details.domain.ArticleViewedInfo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ArticleHistoryDBDataSourceTest {

    @Test
    fun `the history keeps up to 140 reads, then drops the oldest down to 100`() = runBlocking {
        val history = get<ArticleHistoryDataSource>(ArticleHistoryDataSource::class.java)
        repeat(140) { history.save(ArticleViewedInfo(it, it * 10L, it * 10L + 5)) }
        assertEquals(140, history.getViewHistory().size)
        history.save(ArticleViewedInfo(140, 1400, 1405))
        // The 141st save leaves coids 41 through 140. The 41 oldest, coids 0 to 40, are dropped,
        // so 100 remain in save order.
        assertEquals((41..140).toList(), history.getViewHistory().map { it.coid })
        assertEquals(listOf(ArticleViewedInfo(140, 1400, 1405)), history.getViewHistoryForArticle(140))
    }
}

/*
 * Stores an article view by passing it straight to the history data source.
 */
package com.torneren.android.feature_article_details.domain

class ArticlesViewedRepository(
    private val dataSource: ArticleHistoryDataSource
) {
    suspend fun storeArticleViewedRecord(viewedInfo: ArticleViewedInfo) = dataSource.save(viewedInfo)
}

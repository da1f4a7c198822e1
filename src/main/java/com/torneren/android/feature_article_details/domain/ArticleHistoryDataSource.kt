/*
 * Suspend contract: save one article view, and read views back, either all of them or those for
 * one coid.
 */
package com.torneren.android.feature_article_details.domain

/** Where finished article views are kept. */
interface ArticleHistoryDataSource {
    suspend fun save(viewedInfo: ArticleViewedInfo)

    suspend fun getViewHistory(): List<ArticleViewedInfo>

    suspend fun getViewHistoryForArticle(coid: Int): List<ArticleViewedInfo>
}

/*
 * Saves article view records to a database through the DAO and reads them back, with the mapper
 * converting between domain ArticleViewedInfo objects and stored entities in both directions. Each
 * save is followed by a row-count check that deletes the oldest rows once the table grows past a
 * threshold.
 */
package com.torneren.android.feature_article_details.data.history

import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.feature_article_details.domain.ArticleHistoryDataSource
import com.torneren.android.feature_article_details.domain.ArticleViewedInfo

import timber.log.Timber

class ArticleHistoryDBDataSource(
    private val dao: ArticleHistoryDAO,
    private val mapper: ArticleHistoryMapper
) : ArticleHistoryDataSource{
    override suspend fun save(viewedInfo: ArticleViewedInfo) {
        val entity = mapper.toDataModel(viewedInfo)

        Timber.tag(LOG_TAG)
        Timber.d("save: $viewedInfo")

        dao.save(entity)
        // Trimming runs after the insert, so the new row counts toward the limit.
        limitDbItemCount()
    }

    // Once the history holds more than 140 rows, trim it back to the newest 100
    private suspend fun limitDbItemCount() {
        val rowCount = dao.getRowCount()

        if (rowCount <= 140) return

        // For example, 141 rows gives 41 to remove, leaving 100.
        val toRemove = rowCount - 100
        Timber.tag(LOG_TAG)
        Timber.d("Too many items saved in database ($rowCount). Deleting $toRemove older ones.")

        // Which rows count as oldest is decided by the DAO query.
        val olderItems = dao.getOldestItems(toRemove)

        dao.delete(olderItems)
    }

    override suspend fun getViewHistory(): List<ArticleViewedInfo> =
        dao.getAll()
            .also {
                Timber.tag(LOG_TAG)
                Timber.d("getViewHistory: $it")
            }
            .map { mapper.toDomain(it) }

    override suspend fun getViewHistoryForArticle(coid: Int): List<ArticleViewedInfo> =
        dao.getAllForCoid(coid)
        .also {
            Timber.tag(LOG_TAG)
            Timber.d("getViewHistoryForArticle $coid: $it")
        }
        .map { mapper.toDomain(it) }
}

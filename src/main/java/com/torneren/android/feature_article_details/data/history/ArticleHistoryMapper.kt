/*
 * Converts between the stored history row and the domain ArticleViewedInfo; the row id is dropped
 * going to the domain and left at its default 0 going to storage, which save does not write
 * anyway.
 */
package com.torneren.android.feature_article_details.data.history

import com.torneren.android.feature_article_details.domain.ArticleViewedInfo

class ArticleHistoryMapper {
    fun toDataModel(info: ArticleViewedInfo) =
        ArticleHistoryEntity(coid = info.coid, startTime = info.startTime, endTime = info.endTime)

    fun toDomain(entity: ArticleHistoryEntity) =
        ArticleViewedInfo(coid = entity.coid, startTime = entity.startTime, endTime = entity.endTime)
}

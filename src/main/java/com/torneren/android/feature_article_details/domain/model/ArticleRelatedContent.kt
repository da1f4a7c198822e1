/*
 * Models one related-content entry as a kind of ArticleContent, where image and content type may
 * be null.
 */
package com.torneren.android.feature_article_details.domain.model

import com.elnefen.magnumapi.network.model.content.support.ImageStub
import com.elnefen.magnumapi.network.model.type.ContentType

/**
 * As a data class, two entries with equal fields are equal and hash alike.
 */
data class ArticleRelatedContent(
    val coid: Int,
    val title: String,
    val showPlayIcon: Boolean,
    val imageStub: ImageStub?,
    val contentType: ContentType?,
) : ArticleContent

package com.torneren.android.feature_article_details.domain.model

import com.elnefen.magnumapi.network.model.content.support.ImageStub

/** An image in the body; images are its crops. */
data class ArticleImage(
    val images: Collection<ImageStub>,
    val altText: String,
    val caption: String,
    val copyright: String,
    val slideImageLinkTitle: String,
    val slideImageLinkUrl: String
) : ArticleContent
